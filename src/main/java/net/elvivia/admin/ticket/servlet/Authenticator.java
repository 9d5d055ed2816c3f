package net.elvivia.admin.ticket.servlet;

import net.elvivia.admin.runtime.XmlRpcTicketException;

/**
 * Wird benutzt, um die Identität des Users gegen einen Account 
 * eines eMail-System zu überprüfen.
 */
public interface Authenticator {

    /**
     * Liefert genau dann <samp>true</samp>, wenn das Passwort korrekt zum User paßt.
     * 
     * @param user
     *            Username
     * @param passwd
     *            Passwort
     * @return <samp>true</samp> bei Übereinstimmung von User und Passwort, anderenfalls <samp>false</samp>.
     */
    boolean isAuthenticated(String user, String passwd) throws XmlRpcTicketException;
}
