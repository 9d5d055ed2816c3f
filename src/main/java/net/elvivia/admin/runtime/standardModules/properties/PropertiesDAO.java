/*
 * Maps the properties table to insert, update, delete and select statements built from
 * PropertiesData, and creates or drops the table itself. Each operation names the same seven
 * string columns and reads one getter per column. A new column must therefore be added in every
 * method and in the constructor's display defaults. The table handle and the default display
 * columns are built once per instance and shared by every call.
 */
package net.elvivia.admin.runtime.standardModules.properties;

import java.sql.Connection;
import java.util.Vector;

import net.elvivia.admin.runtime.DisplayColumns;
import net.elvivia.admin.runtime.OrderByList;
import net.elvivia.admin.runtime.XmlRpcTransactionException;
import net.elvivia.admin.runtime.sql.CreateTableStatement;
import net.elvivia.admin.runtime.sql.Createable;
import net.elvivia.admin.runtime.sql.DatabaseTable;
import net.elvivia.admin.runtime.sql.DeleteStatement;
import net.elvivia.admin.runtime.sql.InsertStatement;
import net.elvivia.admin.runtime.sql.SelectStatement;
import net.elvivia.admin.runtime.sql.UpdateStatement;

public abstract class PropertiesDAO implements Createable {
	/**
	 * Single table handle for this instance; every statement below and getTable use it, so all of
	 * them target the properties table.
	 */
	private DatabaseTable table = new DatabaseTable("properties");
	/**
	 * Default column set that listPropertiess uses when the caller passes none; getDisplayColumns
	 * hands out this same object, so changes made through it alter the default.
	 */
	private DisplayColumns display = new DisplayColumns();
	public PropertiesDAO () throws XmlRpcTransactionException {
		// set column's default for display
		display.addColumnDefinition("module",1);
		display.addColumnDefinition("name",1);
		display.addColumnDefinition("type",1);
		display.addColumnDefinition("read",2);
		display.addColumnDefinition("query",2);
		display.addColumnDefinition("write",2);
		display.addColumnDefinition("value",2);
	}

	public void createDatabaseObject (Connection connect) throws XmlRpcTransactionException {
	   CreateTableStatement createStmt = new CreateTableStatement(table);
	   // module and name get both flags set, type only the first, and the four remaining columns
	   // neither; the handler likewise marks the first three properties mandatory.
	   createStmt.addColumn("string","module",true,true);
	   createStmt.addColumn("string","name",true,true);
	   createStmt.addColumn("string","type",true,false);
	   createStmt.addColumn("string","read",false,false);
	   createStmt.addColumn("string","query",false,false);
	   createStmt.addColumn("string","write",false,false);
	   createStmt.addColumn("string","value",false,false);
	   createStmt.createDatabaseObject(connect);
	}

	public void dropDatabaseObject (Connection connect) throws XmlRpcTransactionException {
	   // Dropping goes through a CreateTableStatement on the same table, so only the table handle
	   // is needed and no column list.
	   CreateTableStatement dropStmt = new CreateTableStatement(table);
	   dropStmt.dropDatabaseObject(connect);
	}

	public void addProperties(Connection connect,PropertiesData writeData) throws XmlRpcTransactionException {
		// Each call inserts one row holding the seven values that writeData returns.
		InsertStatement insert = new InsertStatement(table);
		insert.addSetColumn("module",writeData.getModule());
		insert.addSetColumn("name",writeData.getName());
		insert.addSetColumn("type",writeData.getType());
		insert.addSetColumn("read",writeData.getRead());
		insert.addSetColumn("query",writeData.getQuery());
		insert.addSetColumn("write",writeData.getWrite());
		insert.addSetColumn("value",writeData.getValue());
		insert.execute(connect);
	}

	/**
	 * Sets the columns that writeData holds on the rows that whereData matches.
	 */
	public void updateProperties(Connection connect,PropertiesData writeData,PropertiesData whereData) throws XmlRpcTransactionException {
		// writeData supplies all seven set values and whereData all seven conditions; how an empty
		// field in either is treated is left to UpdateStatement.
		UpdateStatement update = new UpdateStatement(table);
		update.addSetColumn("module",writeData.getModule());
		update.addSetColumn("name",writeData.getName());
		update.addSetColumn("type",writeData.getType());
		update.addSetColumn("read",writeData.getRead());
		update.addSetColumn("query",writeData.getQuery());
		update.addSetColumn("write",writeData.getWrite());
		update.addSetColumn("value",writeData.getValue());
		update.addWhereColumn("module",whereData.getModule());
		update.addWhereColumn("name",whereData.getName());
		update.addWhereColumn("type",whereData.getType());
		update.addWhereColumn("read",whereData.getRead());
		update.addWhereColumn("query",whereData.getQuery());
		update.addWhereColumn("write",whereData.getWrite());
		update.addWhereColumn("value",whereData.getValue());
		update.execute(connect);
	}

	public void deleteProperties(Connection connect,PropertiesData whereData) throws XmlRpcTransactionException {
		// Rows are chosen by the same seven-column filter that updateProperties and
		// listPropertiess build from whereData.
		DeleteStatement delete = new DeleteStatement(table);
		delete.addWhereColumn("module",whereData.getModule());
		delete.addWhereColumn("name",whereData.getName());
		delete.addWhereColumn("type",whereData.getType());
		delete.addWhereColumn("read",whereData.getRead());
		delete.addWhereColumn("query",whereData.getQuery());
		delete.addWhereColumn("write",whereData.getWrite());
		delete.addWhereColumn("value",whereData.getValue());
		delete.execute(connect);
	}

	public Vector listPropertiess(Connection connect,PropertiesData whereData,DisplayColumns display,OrderByList orderBy) throws XmlRpcTransactionException {
		if (display==null) {
			// fall back to the default display columns
			display = this.display;
		}
		// display can no longer be null here, so the statement always gets a column set; orderBy
		// is passed on as given.
		SelectStatement select = new SelectStatement(table,display,orderBy);
		select.addWhereColumn("module",whereData.getModule());
		select.addWhereColumn("name",whereData.getName());
		select.addWhereColumn("type",whereData.getType());
		select.addWhereColumn("read",whereData.getRead());
		select.addWhereColumn("query",whereData.getQuery());
		select.addWhereColumn("write",whereData.getWrite());
		select.addWhereColumn("value",whereData.getValue());
		return select.select(connect);
	}


	/**
	 * getTable, getModuleName and getDisplayColumns expose the shared table handle, the fixed name
	 * properties and the default column set.
	 */
	public DatabaseTable getTable() {
		return table;
	}
	public String getModuleName() {
		return "properties";
	}

	public DisplayColumns getDisplayColumns() {
		return display;
	}

}
