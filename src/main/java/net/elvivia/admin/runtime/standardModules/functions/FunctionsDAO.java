/*
 * Maps the "functions" table to SQL operations, with one column per FunctionsData property:
 * module, name and description as strings and six bool flags. Each operation builds a statement
 * object on the shared DatabaseTable, feeds it all nine properties in the same fixed order, and
 * runs it on the caller's connection. Insert and update take their values from writeData. Update,
 * delete and list take their filter from whereData. The DisplayColumns built in the constructor is
 * the default that listFunctionss uses whenever the caller passes none.
 */
package net.elvivia.admin.runtime.standardModules.functions;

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

public abstract class FunctionsDAO implements Createable {

	/**
	 * One table descriptor is shared by create, drop and every row statement, so they all address
	 * the same table.
	 */
	private DatabaseTable table = new DatabaseTable("functions");
	/**
	 * Default display set: module and name are added with 1 and the other seven columns with 2,
	 * the same split the handler builds for its own instance.
	 */
	private DisplayColumns display = new DisplayColumns();
	
	public FunctionsDAO() 
	throws XmlRpcTransactionException 
	{ 
		display.addColumnDefinition("module",1);
		display.addColumnDefinition("name",1);
		display.addColumnDefinition("description",2);
		display.addColumnDefinition("read",2);
		display.addColumnDefinition("where",2);
		display.addColumnDefinition("order",2);
		display.addColumnDefinition("write",2);
		display.addColumnDefinition("objectid",2);
		display.addColumnDefinition("result",2);
		
	}

	public void createDatabaseObject(Connection connect) 
	throws XmlRpcTransactionException 
	{
		// Module and name are the only columns passed true for both flags. They are the pair the
		// handler declares mandatory and joins into object ids.
		CreateTableStatement createStmt = new CreateTableStatement(table);
		createStmt.addColumn("string", "module" , true,true);
		createStmt.addColumn("string", "name" , true,true);
		createStmt.addColumn("string", "description" , false,false);
		createStmt.addColumn("bool", "read" , false,false);
		createStmt.addColumn("bool", "where" , false,false);
		createStmt.addColumn("bool", "order" , false,false);
		createStmt.addColumn("bool", "write" , false,false);
		createStmt.addColumn("bool", "objectid" , false,false);
		createStmt.addColumn("bool", "result" , false,false);

		// The insert, update, delete and select methods below need the table this creates to exist
		// before they run.
		createStmt.createDatabaseObject(connect);
	}

	public void dropDatabaseObject(Connection connect) 
	throws XmlRpcTransactionException 
	{
		CreateTableStatement dropStmt = new CreateTableStatement(table);
		dropStmt.dropDatabaseObject(connect);
	}

	public void addFunctions( Connection connect, FunctionsData writeData) 
	throws XmlRpcTransactionException 
	{
		// All nine columns are set on every insert, in table order, whatever writeData leaves
		// unset; how an unset value is written is decided by InsertStatement.
		InsertStatement insert = new InsertStatement(table);
		insert.addSetColumn("module",writeData.getModule());
		insert.addSetColumn("name",writeData.getName());
		insert.addSetColumn("description",writeData.getDescription());
		insert.addSetColumn("read",writeData.getRead());
		insert.addSetColumn("where",writeData.getWhere());
		insert.addSetColumn("order",writeData.getOrder());
		insert.addSetColumn("write",writeData.getWrite());
		insert.addSetColumn("objectid",writeData.getObjectid());
		insert.addSetColumn("result",writeData.getResult());
		insert.execute(connect);
	}
	
	/**
	 * Sets the columns that writeData holds on the rows that whereData matches.
	 */
	public void updateFunctions( Connection connect, FunctionsData writeData, FunctionsData whereData) 
	throws XmlRpcTransactionException 
	{
		UpdateStatement update = new UpdateStatement(table);
		update.addSetColumn("module",writeData.getModule());
		update.addSetColumn("name",writeData.getName());
		update.addSetColumn("description",writeData.getDescription());
		update.addSetColumn("read",writeData.getRead());
		update.addSetColumn("where",writeData.getWhere());
		update.addSetColumn("order",writeData.getOrder());
		update.addSetColumn("write",writeData.getWrite());
		update.addSetColumn("objectid",writeData.getObjectid());
		update.addSetColumn("result",writeData.getResult());
		// The filter covers the same nine columns as the set clause. How a null filter value is
		// treated is decided by UpdateStatement, so how far an almost empty whereData reaches
		// depends on it.
		update.addWhereColumn("module",whereData.getModule());
		update.addWhereColumn("name",whereData.getName());
		update.addWhereColumn("description",whereData.getDescription());
		update.addWhereColumn("read",whereData.getRead());
		update.addWhereColumn("where",whereData.getWhere());
		update.addWhereColumn("order",whereData.getOrder());
		update.addWhereColumn("write",whereData.getWrite());
		update.addWhereColumn("objectid",whereData.getObjectid());
		update.addWhereColumn("result",whereData.getResult());
		update.execute(connect);
	}
	
	public void deleteFunctions( Connection connect, FunctionsData whereData) 
	throws XmlRpcTransactionException 
	{
		// Uses the same nine-column filter as update and list, so a whereData that matches rows in
		// a list call names exactly the rows this removes.
		DeleteStatement delete = new DeleteStatement(table);
		delete.addWhereColumn("module",whereData.getModule());
		delete.addWhereColumn("name",whereData.getName());
		delete.addWhereColumn("description",whereData.getDescription());
		delete.addWhereColumn("read",whereData.getRead());
		delete.addWhereColumn("where",whereData.getWhere());
		delete.addWhereColumn("order",whereData.getOrder());
		delete.addWhereColumn("write",whereData.getWrite());
		delete.addWhereColumn("objectid",whereData.getObjectid());
		delete.addWhereColumn("result",whereData.getResult());
		delete.execute(connect);
	}
	
	public Vector listFunctionss( Connection connect, FunctionsData whereData, DisplayColumns display, OrderByList orderBy )
	throws XmlRpcTransactionException 
	{
		// A null display falls back to the constructor's default set. A non-null one, such as the
		// handler's own instance, is used as given.
		if (display==null) display = this.display;
		// orderBy is passed straight to the select without checks here, so any limit on order
		// columns must come from the caller.
		SelectStatement select = new SelectStatement(table, display, orderBy);
		select.addWhereColumn("module",whereData.getModule());
		select.addWhereColumn("name",whereData.getName());
		select.addWhereColumn("description",whereData.getDescription());
		select.addWhereColumn("read",whereData.getRead());
		select.addWhereColumn("where",whereData.getWhere());
		select.addWhereColumn("order",whereData.getOrder());
		select.addWhereColumn("write",whereData.getWrite());
		select.addWhereColumn("objectid",whereData.getObjectid());
		select.addWhereColumn("result",whereData.getResult());
		return select.select(connect);
	}
	
	/**
	 * These accessors return the shared instances, not copies, so a caller that changes the
	 * returned display also changes the default used by later list calls.
	 */
	public DatabaseTable getTable() { return table; }
	public String getModuleName() {  return "functions"; }
	public DisplayColumns getDisplayColumns() { return display; }

}
