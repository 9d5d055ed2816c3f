/*
 * Abstract base for XML-RPC errors whose code and message come from an ErrorCode or are given
 * directly.
 */
package net.elvivia.admin.runtime;

import java.util.Hashtable;

import org.apache.xmlrpc.XmlRpcException;

public abstract class XmlRpcTransactionException extends XmlRpcException
{
	private static final long serialVersionUID = -7837774204265128921L;

	public XmlRpcTransactionException( ErrorCode error)
	{
		super( error.getCode(), error.getMessage());
	}

	public XmlRpcTransactionException( ErrorCode error, Throwable cause)
	{
		super( error.getCode(), error.getMessage(), cause);
	}

	public XmlRpcTransactionException( int code, String message)
	{
		super( code, message);
	}

	/**
	 * Builds the errorcode/errorstring table that XmlRpcTransactionManager places in a result list
	 * for a failed call.
	 */
	public Hashtable getXmlRpcError()
	{
		Hashtable error = new Hashtable();
		error.put( "errorcode", new Integer( super.code));
		error.put( "errorstring", super.getMessage());

		return error;
	}

	/**
	 * Codes at or above ErrorCode.MIN_ERROR_CODE abort the whole transaction; lower codes are
	 * reported as a result entry.
	 */
	public boolean isFail() {
		return super.code >= ErrorCode.MIN_ERROR_CODE;
	}
}
