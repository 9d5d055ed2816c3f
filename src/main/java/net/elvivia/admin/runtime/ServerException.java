/*
 * Turns a numeric error code into the value handed to XmlRpcTransactionException through
 * ErrorCode.getErrorCode, and optionally keeps the cause.
 */
package net.elvivia.admin.runtime;

public class ServerException extends XmlRpcTransactionException {
	
	private static final long serialVersionUID = 7345212711767581671L;

	public ServerException(int code) {
		super(ErrorCode.getErrorCode(code));
    }

    public ServerException(int code, Throwable ex) {
	    super(ErrorCode.getErrorCode(code), ex);
    }

    
}
