package net.elvivia.admin.ticket.servlet;

import net.elvivia.admin.runtime.XmlRpcTicketException;

public class EgalAuthenticator implements Authenticator {

    /* 
     * Überprüft, ob beim Login für einen beliebigen User das Passwort "egal" benutzt wird. 
     * 
     * @see net.elvivia.admin.ticket.servlet.Authenticator#isAuthenticated(java.lang.String, java.lang.String)
     */
    public boolean isAuthenticated(String user, String passwd) throws XmlRpcTicketException {
        // The user is ignored, even when null; a null password gives false instead of throwing.
        return "egal".equals(passwd);
    }

}
