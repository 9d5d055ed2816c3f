/*
 * Maps a module name and its property names to table, column and sequence names, uppercasing the
 * names and adding prefixes and a postfix from the shared PostgresAccess instance.
 */
package net.elvivia.admin.runtime.sql;

import net.elvivia.admin.runtime.PostgresAccess;
import net.elvivia.admin.runtime.XmlRpcTransactionException;

public class DatabaseTable {

	private String module;
	private PostgresAccess pgAccess;

	public DatabaseTable(String module) throws XmlRpcTransactionException {
		this.module = module;
		pgAccess = PostgresAccess.getInstance();
	}
	
	public String getModuleName() {
		return module;
	}
	
	public String getColumnName(String propertyName) {
		return pgAccess.getColumnPrefix() + propertyName.toUpperCase();
	}

	public String getTableName() {
		return pgAccess.getTablePrefix() + module.toUpperCase();
	}

	/**
	 * E.g. module "order" and property "id" give the table prefix plus "ORDER", then the column
	 * prefix plus "ID", then the postfix, joined with no separators.
	 */
	public String getSequenceName(String property) {
		return getTableName() + getColumnName(property) + pgAccess.getSequencePostfix();
	}

}
