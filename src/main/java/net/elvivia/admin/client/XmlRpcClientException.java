package net.elvivia.admin.client;

/**
 * Fehler eines Transaktionsaufrufs auf Client-Seite: der Fehlercode des Servers (0, wenn keiner
 * vorliegt) und seine Meldung.
 */
public class XmlRpcClientException extends Exception
{
    private static final long serialVersionUID = -7837774204265128925L;

    private int errorCode;

    /**
     * Der erste Wert ist bei allen Aufrufern 0 und wird nicht gespeichert.
     */
    public XmlRpcClientException(int unused, int errorCode, String message)
    {
        super(message);
        // The message goes to Exception and only this code is kept beside it. The first argument
        // is dropped.
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
