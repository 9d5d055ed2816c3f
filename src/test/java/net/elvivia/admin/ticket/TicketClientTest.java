/*
 * Requests tickets through TicketClient from an HTTPS getTicket endpoint and checks three things:
 * the ticket names the user, a wrong password raises java.rmi.ServerException with message
 * TICKET_ERROR, and building a TicketClient leaves a plain HttpClient still rejecting the server's
 * certificate.
 */
package net.elvivia.admin.ticket;

import javax.net.ssl.SSLException;

import junit.framework.TestCase;

import net.elvivia.admin.runtime.Ticket;
import net.elvivia.admin.ticket.client.TicketClient;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * TicketClient against the ticket server stand-in at https://ticketserver.example.
 */
public class TicketClientTest extends TestCase {

    private static final String URL = "https://ticketserver.example/hsadmincd/getTicket";

    public void testGetTicket() throws Exception {
        String ticket = new TicketClient(URL).getTicket("testuser", "egal");
        // Ticket parses the returned string, and its user must be the one that asked for it.
        assertEquals("testuser", new Ticket(ticket).getUser());
    }

    public void testWrongPasswordIsRefused() throws Exception {
        try {
            new TicketClient(URL).getTicket("testuser", "falsch");
            fail("Ticket trotz falschem Passwort");
        } catch (java.rmi.ServerException e) {
            assertEquals("TICKET_ERROR", e.getMessage());
        }
    }

    public void testOtherHttpsConnectionsKeepTheCertificateCheck() throws Exception {
        // The constructor runs first so that anything it sets up is in place before the plain
        // request below.
        new TicketClient(URL);
        try {
            new HttpClient().executeMethod(new PostMethod(URL));
            fail("selbst signiertes Zertifikat ohne TicketClient angenommen");
        } catch (SSLException e) {
            // the stand-in's certificate is signed by no trusted authority
        }
    }
}
