/*
 * Turns a numeric code into a PropertiesException carrying the matching ErrorCode, looked up in a
 * static map that is filled once when the class loads. Four codes are registered, each paired with
 * its constant name and a German message.
 */
package net.elvivia.admin.runtime.standardModules.properties;

import java.util.HashMap;
import java.util.Map;

import net.elvivia.admin.runtime.ErrorCode;
import net.elvivia.admin.runtime.XmlRpcTransactionException;

public class PropertiesException extends XmlRpcTransactionException {

	private final static long serialVersionUID = 1163339157853L;

	public static final int ERR_MISSING_RIGHTS = 10000;
	public static final String MSG_10000 = "Fehlende Rechte f\u00fcr diese Funktion.";
	public static final int ERR_DATABASE_FAILURE = 10010;
	public static final String MSG_10010 = "Fehler beim Datenbankzugriff.";
	public static final int ERR_WRONG_XMLRPC_NAME = 10020;
	public static final String MSG_10020 = "Falscher Name f\u00fcr XMLRPC-Funktion.";
	public static final int ERR_BACKEND_FAILURE = 10030;
	public static final String MSG_10030 = "Fehler beim Aufruf des Backends.";

	/**
	 * Keys are boxed Integer codes, so the constructors box their argument the same way before the
	 * lookup; a code not among the four constants finds no entry, and null is passed to the
	 * superclass.
	 */
	private static Map errorCodesMap = new HashMap();
	static {
		errorCodesMap.put(new Integer(ERR_MISSING_RIGHTS), new ErrorCode(ERR_MISSING_RIGHTS,"ERR_MISSING_RIGHTS",MSG_10000));
		errorCodesMap.put(new Integer(ERR_DATABASE_FAILURE), new ErrorCode(ERR_DATABASE_FAILURE,"ERR_DATABASE_FAILURE",MSG_10010));
		errorCodesMap.put(new Integer(ERR_WRONG_XMLRPC_NAME), new ErrorCode(ERR_WRONG_XMLRPC_NAME,"ERR_WRONG_XMLRPC_NAME",MSG_10020));
		errorCodesMap.put(new Integer(ERR_BACKEND_FAILURE), new ErrorCode(ERR_BACKEND_FAILURE,"ERR_BACKEND_FAILURE",MSG_10030));
	}

	public PropertiesException (int code) {
		super((ErrorCode)errorCodesMap.get(new Integer(code)));
	}

	/**
	 * Same lookup as the single-argument constructor, with ex kept as the cause.
	 */
	public PropertiesException (int code,Throwable ex) {
		super((ErrorCode)errorCodesMap.get(new Integer(code)),ex);
	}

}
