/*
 * Builds a DELETE FROM statement for one table and gathers its conditions in a WhereClause.
 * execute passes both to DatabaseAdapter, which appends the where clause just before running the
 * statement. Conditions can therefore be added at any time before execute.
 */
package net.elvivia.admin.runtime.sql;

import java.sql.Connection;
import java.util.Date;

import net.elvivia.admin.runtime.XmlRpcTransactionException;

public class DeleteStatement implements Restrictable, Executeable {

	private DatabaseTable dbTable;
	private DatabaseAdapter dbAdapter;
	private StringBuffer sql;
	private WhereClause where;

	public DeleteStatement(DatabaseTable table) {
		this.dbTable = table;
		this.dbAdapter = new DatabaseAdapter();
		where = new WhereClause(table);
		sql = new StringBuffer("DELETE FROM ");
		sql.append(dbTable.getTableName());
	}

	public void execute(Connection connect)
		throws XmlRpcTransactionException {
		dbAdapter.executeUpdate(connect, sql.toString(), where);
	}

	public void addWhereColumn(String property, Boolean value) {
		where.addWhereColumn(property, value);
	}

	public void addWhereColumn(String property, Date date) {
		where.addWhereColumn(property, date);
	}

	public void addWhereColumn(String property, Integer value) {
		where.addWhereColumn(property, value);
	}

	/**
	 * This overload is not declared in Restrictable, so callers need a DeleteStatement reference
	 * to use it.
	 */
	public void addWhereColumn(String property, Double value) {
		where.addWhereColumn(property, value);
	}

	public void addWhereColumn(String property, String value) throws XmlRpcTransactionException {
		where.addWhereColumn(property, value);
	}

}
