/*
 * Declares the backend contract behind the handler's list call: given a connection, session, where
 * filter, display columns and ordering, return the matching rows as a Vector.
 */
package net.elvivia.admin.runtime.standardModules.functions;

import java.sql.Connection;
import java.util.Vector;

import net.elvivia.admin.runtime.DisplayColumns;
import net.elvivia.admin.runtime.OrderByList;
import net.elvivia.admin.runtime.XmlRpcSession;

public interface FunctionsBackend {
	public Vector executeFunctionsListCall( Connection connect, XmlRpcSession session, FunctionsData whereData, DisplayColumns display, OrderByList orderBy )
    	throws FunctionsException;
}
