/*
 * Assembles a PostgreSQL CREATE VIEW ... AS SELECT statement over several tables and runs or drops
 * it through DatabaseAdapter. Tables are first registered by module name with addTable. Then
 * addColumn appends aliased select columns, and then addJoin appends the FROM list and the join
 * conditions. Every step writes straight into one buffer, so this call order is required.
 * createDatabaseObject executes the buffer as built.
 */
package net.elvivia.admin.runtime.sql;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.elvivia.admin.runtime.XmlRpcTransactionException;

public class CreateViewStatement implements Createable {

	private DatabaseAdapter dbAdapter;
	/**
	 * Registered tables keyed by module name; adding a second table with the same module replaces
	 * the first.
	 */
	private Map dbTables;
	private StringBuffer sqlString;
	private int columnCount;
	private int joinCount;
	private DatabaseTable dbView;

	public CreateViewStatement(DatabaseTable view) {
		this.dbView = view;
		this.dbTables = new HashMap();
		this.dbAdapter = new DatabaseAdapter();
		columnCount = 0;
		sqlString = new StringBuffer("CREATE VIEW ");
		sqlString.append(view.getTableName());
		sqlString.append(" AS SELECT ");
	}

	public void addTable(DatabaseTable table) {
		dbTables.put(table.getModuleName(), table);
	}

	/**
	 * The module's table must already be registered. Each column is selected as table.column and
	 * aliased to the view's column name for the same property, so the view exposes it under the
	 * view's naming.
	 */
	public void addColumn(String moduleName, String propertyName) {
		if(columnCount > 0) {
			sqlString.append(", ");
		}
		DatabaseTable databaseTable = (DatabaseTable)dbTables.get(moduleName);
		sqlString.append(databaseTable.getTableName());
		sqlString.append('.');
		sqlString.append(databaseTable.getColumnName(propertyName));
		sqlString.append(" AS ");
		sqlString.append(dbView.getColumnName(propertyName));
		columnCount++;
	}

	public void addJoin(String moduleName1, String propertyName1, String moduleName2, String propertyName2) {
		// The FROM list is written only by the first join and holds every registered table, in
		// HashMap iteration order, followed by WHERE. Later joins are added with AND, and tables
		// registered after the first join are not listed.
		if(joinCount == 0) {
			sqlString.append(" FROM ");
			int tableIndex = 0;
			Iterator modulesIterator = dbTables.keySet().iterator();
			String moduleName = null;
			String tableName = null;
			while (modulesIterator.hasNext()) {
				if(tableIndex > 0) {
					sqlString.append(", ");
				}
				moduleName = (String)modulesIterator.next();
				tableName = ((DatabaseTable)dbTables.get(moduleName)).getTableName();
				sqlString.append(tableName);
				tableIndex++;
			}
			sqlString.append(" WHERE ");
		} else {
			sqlString.append(" AND ");
		}
		DatabaseTable databaseTable1 = (DatabaseTable)dbTables.get(moduleName1);
		DatabaseTable databaseTable2 = (DatabaseTable)dbTables.get(moduleName2);
		sqlString.append(databaseTable1.getTableName());
		sqlString.append('.');
		sqlString.append(databaseTable1.getColumnName(propertyName1));
		sqlString.append(" = ");
		sqlString.append(databaseTable2.getTableName());
		sqlString.append('.');
		sqlString.append(databaseTable2.getColumnName(propertyName2));
		joinCount++;
	}

	public void createDatabaseObject(Connection connect) throws XmlRpcTransactionException {
		dbAdapter.executeUpdate(connect, sqlString.toString());
	}

	public void dropDatabaseObject(Connection connect) throws XmlRpcTransactionException {
		String dropStmt = "DROP VIEW " + dbView.getTableName();
		dbAdapter.executeUpdate(connect, dropStmt);
	}

}
