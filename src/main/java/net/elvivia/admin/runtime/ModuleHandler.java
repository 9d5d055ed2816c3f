/*
 * A module describes itself through ModuleProperties and runs a named method on a given connection
 * and session. The result is returned as a Vector.
 */
package net.elvivia.admin.runtime;

import java.sql.Connection;
import java.util.Vector;

public interface ModuleHandler {

	public ModuleProperties getModuleProperties();
	public Vector call(Connection dbConnection, XmlRpcSession session, String method, XmlRpcTransactionParams params) throws XmlRpcTransactionException;
	
}
