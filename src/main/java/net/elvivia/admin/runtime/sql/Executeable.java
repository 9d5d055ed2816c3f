/*
 * Runs a built statement, such as an insert or delete, on a JDBC connection.
 */
package net.elvivia.admin.runtime.sql;

import java.sql.Connection;

import net.elvivia.admin.runtime.XmlRpcTransactionException;

public interface Executeable {
	public void execute(Connection connect) throws XmlRpcTransactionException;
}
