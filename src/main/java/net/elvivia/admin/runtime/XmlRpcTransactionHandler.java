/*
 * Entry point for XML-RPC calls. Each request first has its ticket verified and is then passed to
 * the shared XmlRpcTransactionManager, where modules are registered by name.
 */
package net.elvivia.admin.runtime;

import java.util.Hashtable;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcHandler;

public class XmlRpcTransactionHandler implements XmlRpcHandler {

	public static final String MODUL_NAME = "hsadmin";
	
	private XmlRpcTransactionManager transactionManager;

	public XmlRpcTransactionHandler() throws Exception {
		transactionManager = new XmlRpcTransactionManager();
	}

	public Hashtable getModules() {
		return transactionManager.getModules();
	}

	public void addModule(String moduleName, ModuleHandler module) {
		transactionManager.addModule(moduleName, module);
	}

	/**
	 * Expects three parameters: a ticket string, an options table and a calls vector. Only
	 * "hsadmin.transaction" is served. A new XmlRpcSession is built for each request from the
	 * ticket's user, so nothing is kept between calls. Missing or mistyped parameters after the
	 * ticket map to MISSING_PARAM_CODE and WRONG_PARAM_TYPE_CODE.
	 */
	public Object execute(String method, Vector params) throws Exception {
		// Ticket prüfen und Exception bei Fehler auslösen
		Ticket ticket = new Ticket((String) params.get(0));
		XmlRpcSession session = new XmlRpcSession(ticket.getUser());
		session.setTicket(ticket);
		try {
			if (method.equals(MODUL_NAME + ".transaction")) {
				return transactionManager.transaction( session,
						(Hashtable) params.get(1), (Vector) params.get(2));
			} else {
				throw new ServerException( ErrorCode.UNKNOWN_FUNCTION_CODE);
			}
		} catch (ClassCastException e) {
			throw new ServerException( ErrorCode.WRONG_PARAM_TYPE_CODE);
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new ServerException( ErrorCode.MISSING_PARAM_CODE);
		}
	}
}
