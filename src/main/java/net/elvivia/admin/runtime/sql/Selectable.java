/*
 * Runs a query on the given connection and returns its rows as a Vector.
 */
package net.elvivia.admin.runtime.sql;

import java.sql.Connection;
import java.util.Vector;

import net.elvivia.admin.runtime.XmlRpcTransactionException;

public interface Selectable {

  Vector select(Connection connect)
    throws XmlRpcTransactionException;

}
