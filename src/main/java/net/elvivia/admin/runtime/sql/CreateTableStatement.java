/*
 * Builds a PostgreSQL CREATE TABLE statement column by column, then runs it or drops the table
 * through DatabaseAdapter. The constructor opens the statement with the table name. Each addColumn
 * appends one column definition and may record a primary-key property. createDatabaseObject adds
 * the PRIMARY KEY clause, closes the column list and executes, so every addColumn call must come
 * before it.
 */
package net.elvivia.admin.runtime.sql;

import java.sql.Connection;
import java.util.Vector;

import net.elvivia.admin.runtime.XmlRpcTransactionException;

public class CreateTableStatement implements Createable {

	private DatabaseAdapter dbAdapter;
	private DatabaseTable dbTable;
	private StringBuffer sqlString;
	private int columnCount;
	/**
	 * Holds property names, not column names, of primary-key columns; they are mapped to column
	 * names only when the PRIMARY KEY clause is written.
	 */
	private Vector pkColumns;
	
	public CreateTableStatement(DatabaseTable table) {
		this.dbTable = table;
		this.dbAdapter = new DatabaseAdapter();
		this.pkColumns = new Vector();
		columnCount = 0;
		sqlString = new StringBuffer("CREATE TABLE ");
		sqlString.append(dbTable.getTableName());
		sqlString.append(" ( ");
	}

	public void addColumn(String propertyType, String propertyName, boolean mandatory, boolean primaryKey) {
		if(columnCount > 0) {
			sqlString.append(", ");
		}
		sqlString.append(dbTable.getColumnName(propertyName));
		// A type other than bool, string, int, double, date or base64 matches no branch and leaves
		// the column name with no SQL type.
		if("bool".equals(propertyType)) {
			sqlString.append(" BOOLEAN ");
		}
		if("string".equals(propertyType)) {
			sqlString.append(" VARCHAR(96) ");
		}
		if("int".equals(propertyType)) {
			sqlString.append(" INT ");
		}
		if("double".equals(propertyType)) {
			sqlString.append(" DOUBLE PRECISION ");
		}
		if("date".equals(propertyType)) {
			sqlString.append(" TIMESTAMP ");
		}
		if("base64".equals(propertyType)) {
			sqlString.append(" BYTEA ");
		}
		// A primary-key column is always NOT NULL, whatever mandatory says.
		if(primaryKey) {
			sqlString.append(" NOT NULL ");
			this.pkColumns.add(propertyName);
		} else if(mandatory) {
			sqlString.append(" NOT NULL ");
		}
		columnCount++;
	}
	
	public void createDatabaseObject(Connection connect) throws XmlRpcTransactionException {
		// E.g. keys "id" and "nr" append ", PRIMARY KEY (" followed by both prefixed column names
		// joined by a comma, then ")".
		if(pkColumns.size() > 0) {
			sqlString.append(", PRIMARY KEY (");
			for(int i = 0; i < pkColumns.size(); i++) {
				if(i > 0) sqlString.append(", ");
				sqlString.append(dbTable.getColumnName((String)pkColumns.get(i)));
			}
			sqlString.append(")");
		}
		sqlString.append(") ");
		dbAdapter.executeUpdate(connect, sqlString.toString());
	}

	public void dropDatabaseObject(Connection connect) throws XmlRpcTransactionException {
		String dropStmt = "DROP TABLE " + dbTable.getTableName();
		dbAdapter.executeUpdate(connect, dropStmt);
	}

}
