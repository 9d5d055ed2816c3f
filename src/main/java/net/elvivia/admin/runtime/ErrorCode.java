/*
 * Defines the numeric error codes, their symbolic names and German messages, and keeps one
 * ErrorCode object per code in a static map that getErrorCode reads. Callers throw ServerException
 * with a code constant, as CommandShell and AbstractWebGUI do, and the registry turns a code back
 * into a name and message. Codes run from 9001 up, grouped in tens from 9010 on. MIN_ERROR_CODE
 * lies below all of them and has no entry.
 */
package net.elvivia.admin.runtime;

import java.util.HashMap;
import java.util.Map;

public class ErrorCode
{
	/**
	 * getErrorCode(9000) returns null, since this value has no registry entry.
	 */
	public static final	int	MIN_ERROR_CODE = 9000;
	/**
	 * Fehler im Aufruf einer Transaktion.
	 */
	public static final	int	WRONG_PARAM_TYPE_CODE = 9001;
	public static final	int	MISSING_PARAM_CODE = 9002;
	public static final	int	UNKNOWN_FUNCTION_CODE = 9003;
	public static final	int	UNKNOWN_MODULE_CODE = 9004;
	public static final	int	NO_FUNCTION_NAME_CODE = 9005;
	public static final	int	NO_MODULE_NAME_CODE = 9006;
	/**
	 * Fehler beim Zugriff auf die Datenbank.
	 */
	public static final	int	SQL_ERROR_CODE = 9010;
	/**
	 * Falscher	Module/Funktionsname.
	 */
	public static final	int	RPC_ERROR_CODE = 9020;
	public static final	int	REFLECTION_ERROR_CODE = 9030;
	/**
	 * Fehler beim Start des Servers.
	 */
	public static final	int	INIT_ERROR_CODE = 9040;
	/**
	 * Fehler in einem regulären Ausdruck.
	 */
	public static final	int	REGEXP_ERROR_CODE = 9050;
	/**
	 * Fehler bei der Anmeldung / Sessionticket.
	 */
	public static final	int	TICKET_ERROR_CODE = 9060;
	/**
	 * Used by CommandShell when the command cannot be run or waiting for it is interrupted.
	 */
	public static final	int	COMMAND_ERROR_CODE = 9070;
	/**
	 * Used by CommandShell for a nonzero exit. Its message matches COMMAND_ERROR's, so only the
	 * code and name tell the two apart.
	 */
	public static final	int	COMMAND_FAILED_CODE = 9080;
	/**
	 * Used by AbstractWebGUI.getSession when the login page cannot be rendered or written.
	 */
	public static final	int	TEMPLATE_ERROR_CODE = 9090;
	
	/**
	 * The names mirror the code constants and are stored with them in the registry, where getName
	 * returns them.
	 */
	public static final String	WRONG_PARAM_TYPE_NAME = "WRONG_PARAM_TYPE";
	public static final String	MISSING_PARAM_NAME = "MISSING_PARAM";
	public static final String	UNKNOWN_FUNCTION_NAME = "UNKNOWN_FUNCTION";
	public static final String	UNKNOWN_MODULE_NAME = "UNKNOWN_MODULE";
	public static final String	NO_FUNCTION_NAME_NAME = "NO_FUNCTION_NAME";
	public static final String	NO_MODULE_NAME_NAME = "NO_MODULE_NAME";
	public static final String	SQL_ERROR_NAME = "SQL_ERROR";
	public static final String	RPC_ERROR_NAME = "RPC_ERROR";
	public static final String	REFLECTION_ERROR_NAME = "REFLECTION_ERROR";
	public static final String	INIT_ERROR_NAME = "INIT_ERROR";
	public static final String	REGEXP_ERROR_NAME = "REGEXP_ERROR";
	public static final String	TICKET_ERROR_NAME = "TICKET_ERROR";
	public static final String	COMMAND_ERROR_NAME = "COMMAND_ERROR";
	public static final String	COMMAND_FAILED_NAME = "COMMAND_FAILED";
	public static final String	TEMPLATE_ERROR_NAME = "TEMPLATE_ERROR";

	/**
	 * Every code constant except MIN_ERROR_CODE is registered here, the transaction codes
	 * 9001 to 9006 included. A new code needs its own entry, otherwise getErrorCode returns null
	 * for it.
	 */
	static private Map errorCodesMap = new HashMap();
	static {
		// Keys are boxed Integers; getErrorCode boxes its argument the same way, so equal values
		// match.
		errorCodesMap.put(new Integer(WRONG_PARAM_TYPE_CODE), new ErrorCode(WRONG_PARAM_TYPE_CODE, WRONG_PARAM_TYPE_NAME, "Falscher Parametertyp."));
		errorCodesMap.put(new Integer(MISSING_PARAM_CODE), new ErrorCode(MISSING_PARAM_CODE, MISSING_PARAM_NAME, "Fehlender Parameter."));
		errorCodesMap.put(new Integer(UNKNOWN_FUNCTION_CODE), new ErrorCode(UNKNOWN_FUNCTION_CODE, UNKNOWN_FUNCTION_NAME, "Unbekannte Funktion."));
		errorCodesMap.put(new Integer(UNKNOWN_MODULE_CODE), new ErrorCode(UNKNOWN_MODULE_CODE, UNKNOWN_MODULE_NAME, "Unbekanntes Modul."));
		errorCodesMap.put(new Integer(NO_FUNCTION_NAME_CODE), new ErrorCode(NO_FUNCTION_NAME_CODE, NO_FUNCTION_NAME_NAME, "Kein Funktionsname angegeben."));
		errorCodesMap.put(new Integer(NO_MODULE_NAME_CODE), new ErrorCode(NO_MODULE_NAME_CODE, NO_MODULE_NAME_NAME, "Kein Modulname angegeben."));
		errorCodesMap.put(new Integer(SQL_ERROR_CODE), new ErrorCode(SQL_ERROR_CODE, SQL_ERROR_NAME, "Fehler beim Zugriff auf die Datenbank."));
		errorCodesMap.put(new Integer(RPC_ERROR_CODE), new ErrorCode(RPC_ERROR_CODE, RPC_ERROR_NAME, "Falscher Modul- oder Funktionsname."));
		errorCodesMap.put(new Integer(REFLECTION_ERROR_CODE), new ErrorCode(REFLECTION_ERROR_CODE, REFLECTION_ERROR_NAME,
    "Falscher Attributname."));
    errorCodesMap.put(new Integer(INIT_ERROR_CODE), new ErrorCode(INIT_ERROR_CODE, INIT_ERROR_NAME, "Fehler beim Start des Servers."));
		errorCodesMap.put(new Integer(REGEXP_ERROR_CODE), new ErrorCode(REGEXP_ERROR_CODE, REGEXP_ERROR_NAME,
    "Fehler in einem regulären Ausdruck."));
    errorCodesMap.put(new Integer(TICKET_ERROR_CODE), new ErrorCode(TICKET_ERROR_CODE, TICKET_ERROR_NAME,
    "Fehler bei der Anmeldung/im Ticket."));
    errorCodesMap.put(new Integer(COMMAND_ERROR_CODE), new ErrorCode(COMMAND_ERROR_CODE, COMMAND_ERROR_NAME,
    "Fehler bei der Ausführung eines Unix-Kommandos."));
    errorCodesMap.put(new Integer(COMMAND_FAILED_CODE), new ErrorCode(COMMAND_FAILED_CODE, COMMAND_FAILED_NAME,
    "Fehler bei der Ausführung eines Unix-Kommandos."));
    errorCodesMap.put(new Integer(TEMPLATE_ERROR_CODE), new ErrorCode(TEMPLATE_ERROR_CODE, TEMPLATE_ERROR_NAME,
    "Template für Seite nicht gefunden."));
	}

	/**
	 * Unregistered codes, MIN_ERROR_CODE among them, give null, so callers that read the name or
	 * message have to handle that case.
	 */
	public static ErrorCode	getErrorCode(int code) {
		return (ErrorCode)errorCodesMap.get(new Integer(code));
	}

	private int	code;
	private String name;
	private String message;

	/**
	 * Objects built here are not registered; only the static block adds entries.
	 */
	public ErrorCode(int code, String name, String msg) {
		this.code	 = code;
		this.name  = name;
		this.message = msg;
	}

	public int getCode() {
		return code;
	}


	/**
	 * The registry holds one shared instance per code. Calling setCode, setname or setMessage on
	 * an object from getErrorCode therefore changes what every later lookup of that code returns.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}


	public void setname(String name) {
		this.name = name;
	}




	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}



}
