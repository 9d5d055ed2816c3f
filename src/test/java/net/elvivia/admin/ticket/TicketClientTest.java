package net.elvivia.admin.ticket;

import junit.framework.TestCase;

import net.elvivia.admin.runtime.Ticket;
import net.elvivia.admin.ticket.client.TicketClient;

/**
 * TicketClient against the ticket server stand-in at https://ticketserver.example.
 */
public class TicketClientTest extends TestCase {

    private static final String URL = "https://ticketserver.example/hsadmincd/getTicket";

    public void testGetTicket() throws Exception {
        String ticket = new TicketClient(URL).getTicket("testuser", "egal");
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
}
