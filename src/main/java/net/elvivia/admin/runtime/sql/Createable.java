/*
 * Lets a table or view builder create or drop its database object over a given JDBC connection.
 */
package net.elvivia.admin.runtime.sql;

import java.sql.Connection;

import net.elvivia.admin.runtime.XmlRpcTransactionException;

public interface Createable {
	public void createDatabaseObject(Connection connect) throws XmlRpcTransactionException;
	public void dropDatabaseObject(Connection connect) throws XmlRpcTransactionException;
}
