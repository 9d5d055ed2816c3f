/*
 * Checked exception type with the four usual Exception constructors, which pass the message and
 * cause straight to the superclass.
 */
package net.elvivia.admin.runtime;

public class XmlRpcTicketException extends Exception {

	private static final long serialVersionUID = -7837774204265128923L;

	public XmlRpcTicketException() {
		super();
	}

	public XmlRpcTicketException(String str) {
		super(str);
	}

	public XmlRpcTicketException(String message, Throwable cause) {
		super(message, cause);
	}

	public XmlRpcTicketException(Throwable cause) {
		super(cause);
	}
}
