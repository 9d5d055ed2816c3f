/*
 * Defines the functions module's exception type with four numeric error codes and their messages.
 * A static map built when the class loads turns a code into its ErrorCode. Both constructors look
 * the code up there and pass the result to XmlRpcTransactionException; the second constructor also
 * passes the cause.
 */
package net.elvivia.admin.runtime.standardModules.functions;

import java.util.HashMap;
import java.util.Map;

import net.elvivia.admin.runtime.ErrorCode;
import net.elvivia.admin.runtime.XmlRpcTransactionException;

public class FunctionsException extends XmlRpcTransactionException {

	private static final long serialVersionUID = 1163339158341L; 

	/**
	 * Codes run from 10000 in steps of 10, and each MSG_ constant carries its code in its name, so
	 * a new code needs a constant pair and a map entry.
	 */
	public static final int ERR_MISSING_RIGHTS = 10000;
	public static final String MSG_10000 = "Fehlende Rechte für diese Funktion.";
	public static final int ERR_DATABASE_FAILURE = 10010;
	public static final String MSG_10010 = "Fehler beim Datenbankzugriff.";
	public static final int ERR_WRONG_XMLRPC_NAME = 10020;
	public static final String MSG_10020 = "Falscher Name für XMLRPC-Funktion.";
	public static final int ERR_BACKEND_FAILURE = 10030;
	public static final String MSG_10030 = "Fehler beim Aufruf des Backends.";

	private static Map errorCodesMap = new HashMap();
	static {
		errorCodesMap.put(
			new Integer(ERR_MISSING_RIGHTS),
			new ErrorCode(ERR_MISSING_RIGHTS, "ERR_MISSING_RIGHTS", MSG_10000) );
		errorCodesMap.put(
			new Integer(ERR_DATABASE_FAILURE),
			new ErrorCode(ERR_DATABASE_FAILURE, "ERR_DATABASE_FAILURE", MSG_10010) );
		errorCodesMap.put(
			new Integer(ERR_WRONG_XMLRPC_NAME),
			new ErrorCode(ERR_WRONG_XMLRPC_NAME, "ERR_WRONG_XMLRPC_NAME", MSG_10020) );
		errorCodesMap.put(
			new Integer(ERR_BACKEND_FAILURE),
			new ErrorCode(ERR_BACKEND_FAILURE, "ERR_BACKEND_FAILURE", MSG_10030) );
	};

    /**
     * A code missing from the map makes get return null, and that null ErrorCode is what reaches
     * the superclass.
     */
    public FunctionsException(int code) {
        super((ErrorCode)errorCodesMap.get(new Integer(code)));
    	}

    public FunctionsException(int code, Throwable ex) {
        super((ErrorCode)errorCodesMap.get(new Integer(code)),ex);
    	}
    	
}
