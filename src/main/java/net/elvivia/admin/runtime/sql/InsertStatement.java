/*
 * Builds an INSERT statement for one table from typed property values and runs it through
 * DatabaseAdapter. Each addSetColumn overload turns its value into a SQL literal and appends the
 * column name and the literal to two parallel buffers, so the nth name lines up with the nth
 * value. A null value is skipped entirely, leaving that column out of the insert. execute joins
 * the buffers into INSERT INTO table (names) VALUES (values) and fails when no column was added.
 */
package net.elvivia.admin.runtime.sql;

import java.sql.Connection;
import java.util.Date;

import net.elvivia.admin.runtime.ErrorCode;
import net.elvivia.admin.runtime.ServerException;
import net.elvivia.admin.runtime.XmlRpcTransactionException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InsertStatement implements Executeable, Writeable {

	private static final Log logger = LogFactory.getLog(InsertStatement.class);

	private DatabaseAdapter dbAdapter;
	private DatabaseTable dbTable;
	private StringBuffer columnNames;
	private StringBuffer columnValues;
	/**
	 * Counts only columns actually appended; it decides both whether a comma is needed and whether
	 * execute has anything to insert.
	 */
	private int columnCount;

	public InsertStatement(DatabaseTable table) {
		dbTable = table;
		dbAdapter = new DatabaseAdapter();
		columnCount = 0;
		columnNames = new StringBuffer();
		columnValues = new StringBuffer();
	}

	public void addSetColumn(String propertyName, Boolean value) {
		if(value == null) return;
		if(columnCount > 0) {
			columnNames.append(", ");
			columnValues.append(", ");
		}
		columnNames.append(dbTable.getColumnName(propertyName));
		// Boolean.toString gives true or false, written as the bare keywords TRUE or FALSE.
		columnValues.append(value.toString().toUpperCase());
		columnCount++;
	}

	public void addSetColumn(String propertyName, String value) {
		if(value == null) return;
		if(columnCount > 0) {
			columnNames.append(", ");
			columnValues.append(", ");
		}
		columnNames.append(dbTable.getColumnName(propertyName));
		// createEscapedString produces a complete E'...' literal with its quotes.
		columnValues.append(PostgreSQLUtils.createEscapedString(value));
		columnCount++;
	}
	
	public void addSetColumn(String propertyName, Integer value) {
		if(value == null) return;
		if(columnCount > 0) {
			columnNames.append(", ");
			columnValues.append(", ");
		}
		columnNames.append(dbTable.getColumnName(propertyName));
		columnValues.append(value.toString());
		columnCount++;
	}

	public void addSetColumn(String propertyName, Double value) {
		if(value == null) return;
		if(columnCount > 0) {
			columnNames.append(", ");
			columnValues.append(", ");
		}
		columnNames.append(dbTable.getColumnName(propertyName));
		// The pattern writes at least one integer digit and one to four decimals with a period in
		// any default locale, e.g. 3.14159 becomes 3.1416 and 2 becomes 2.0.
		synchronized (SQLStatement.doubleFormat) {
			columnValues.append(SQLStatement.doubleFormat.format(value.doubleValue()));
		}
		columnCount++;
	}

	public void addSetColumn(String propertyName, Date value) {
		if(value == null) return;
		if(columnCount > 0) {
			columnNames.append(", ");
			columnValues.append(", ");
		}
		columnNames.append(dbTable.getColumnName(propertyName));
		// The formatted timestamp is wrapped in single quotes to form a literal.
		columnValues.append('\'');
		synchronized (SQLStatement.sqlDateFormat) {
			columnValues.append(SQLStatement.sqlDateFormat.format(value));
		}
		columnValues.append('\'');
		columnCount++;
	}

	public void addSetColumn(String propertyName, byte[] data) {
		if(data == null) return;
		if(columnCount > 0) {
			columnNames.append(", ");
			columnValues.append(", ");
		}
		columnNames.append(dbTable.getColumnName(propertyName));
		// The bytea literal already carries its quotes and the ::bytea cast.
		columnValues.append(PostgreSQLUtils.createByteaString(data));
		columnCount++;
	}

	public void execute(Connection connect) throws XmlRpcTransactionException {
		// With zero columns the statement would have an empty column list, so a ServerException is
		// raised instead.
		if(columnCount < 1) {
			throw new ServerException(ErrorCode.SQL_ERROR_CODE);
		}
		StringBuffer sql = new StringBuffer("INSERT INTO ");
		sql.append(dbTable.getTableName());
		sql.append(" (");
		sql.append(columnNames);
		sql.append(") VALUES (");
		sql.append(columnValues);
		sql.append(")");
		String sqlString = sql.toString();
		logger.debug(sqlString);
		dbAdapter.executeUpdate(connect, sqlString);
	}
	
}
