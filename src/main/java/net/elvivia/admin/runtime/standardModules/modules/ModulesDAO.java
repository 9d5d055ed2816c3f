/*
 * Maps ModulesData onto a table called modules that has a single name column. Each operation
 * builds a statement object against one shared DatabaseTable and runs it on the caller's
 * Connection. Every where-condition, whether in update, delete or select, is built from the name
 * field alone. The constructor registers name as the default display column, and listModuless
 * falls back to it when the caller passes no DisplayColumns. The getters expose that same table,
 * the module name and the default columns.
 */
package net.elvivia.admin.runtime.standardModules.modules;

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

/**************************************************************************
 * This implements data access routines for Modules.
**/
public abstract class ModulesDAO implements Createable {
	/**
	 * This is the table object that every statement built in this class shares, including the
	 * create and the drop.
	 */
	private DatabaseTable table = new DatabaseTable("modules");
    private DisplayColumns display = new DisplayColumns();

    public ModulesDAO() throws XmlRpcTransactionException {
		// This default column set is used whenever listModuless is called with a null display.
		display.addColumnDefinition("name", 1);
    }
	

	public void createDatabaseObject(Connection connect) throws XmlRpcTransactionException {
		CreateTableStatement createStmt = new CreateTableStatement(table);
		createStmt.addColumn("string", "name", true, true);
		createStmt.createDatabaseObject(connect);
	}


	public void dropDatabaseObject(Connection connect) throws XmlRpcTransactionException {
		// The drop is built on the same CreateTableStatement type and table as the create, so both
		// act on one table definition.
		CreateTableStatement dropStmt = new CreateTableStatement(table);
        dropStmt.dropDatabaseObject(connect);
	}


	public void addModules(Connection connect, ModulesData writeData) throws XmlRpcTransactionException {
		InsertStatement insert = new InsertStatement(table);
		insert.addSetColumn("name", writeData.getName());
		insert.execute(connect);
	}


	public void updateModules(Connection connect, ModulesData writeData, ModulesData whereData) throws XmlRpcTransactionException {
		UpdateStatement update = new UpdateStatement(table);
		// Only the where-condition on name is added to the update.
		update.addWhereColumn("name", whereData.getName());
		update.execute(connect);
	}


	public void deleteModules(Connection connect, ModulesData whereData) throws XmlRpcTransactionException {
		DeleteStatement delete = new DeleteStatement(table);
		delete.addWhereColumn("name", whereData.getName());
		delete.execute(connect);
	}


	public Vector listModuless(Connection connect, ModulesData whereData, DisplayColumns display, OrderByList orderBy) throws XmlRpcTransactionException {
    	// The display parameter shadows the field, which is why this.display is needed to fall
    	// back to the constructor's default.
    	if (display == null) {
    		display = this.display;
		}
        SelectStatement select = new SelectStatement(table, display, orderBy);
		// Only the name field of whereData narrows the select; orderBy is handed to the statement
		// as given.
		select.addWhereColumn("name", whereData.getName());
		return select.select(connect);
	}

	
	public DatabaseTable getTable() {
		return(table);
	}


	/**
	 * This returns the same string that names the table.
	 */
	public String getModuleName() {
		return("modules");
	}
	

	public DisplayColumns getDisplayColumns() {
		return(display);
	}

}
