/*
 * Checks that Ticket accepts a stored ticket for testuser and rejects another with error code
 * 9060. Both tests read fixed files under /home/testuser, so a missing file fails the test rather
 * than skipping it.
 */
package net.elvivia.admin.runtime.test;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import junit.framework.TestCase;

import net.elvivia.admin.runtime.Ticket;
import net.elvivia.admin.runtime.XmlRpcTransactionException;

public class TicketTest extends TestCase {

    /**
     * readLine drops each line ending, so the platform separator is appended after every line,
     * including the last, even if the file lacked a final newline.
     */
    private String readTicketFromFile(String fileName) throws FileNotFoundException, IOException {
        BufferedReader rd = new BufferedReader(new FileReader(fileName));
        StringBuffer ticketBuff = new StringBuffer();
        for (String tLine = rd.readLine(); tLine != null; tLine = rd.readLine()) {
            ticketBuff.append(tLine);
            ticketBuff.append(System.getProperty("line.separator"));
        }
        rd.close();
        return new String(ticketBuff);
    }

    public void testGoodTicket() {
        try {
            Ticket goodTicket = new Ticket(readTicketFromFile("/home/testuser/ticket"));
            assertEquals("testuser", goodTicket.getUser());
        } catch (XmlRpcTransactionException e) {
            fail(e.getMessage());
        }
        catch (FileNotFoundException e) {
            fail(e.getMessage());
        }
        catch (IOException e) {
            fail(e.getMessage());
        }
    }
    
    public void testBadTicket() {
        try {
            new Ticket(readTicketFromFile("/home/testuser/badticket"));
            // Reached only if the constructor accepted the bad ticket.
            fail("Fehler: Ticket sollte nicht gültig sein.");
        } catch (XmlRpcTransactionException e) {
            // A rejection with any other code also fails here.
            assertEquals(9060, e.code);
        }
        catch (FileNotFoundException e) {
            fail(e.getMessage());
        }
        catch (IOException e) {
            fail(e.getMessage());
        }
    }
}
