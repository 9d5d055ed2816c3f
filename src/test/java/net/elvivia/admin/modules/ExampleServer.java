package net.elvivia.admin.modules;

import java.util.Vector;

import net.elvivia.admin.client.XmlRpcClientException;
import net.elvivia.admin.client.XmlRpcClientTransaction;
import net.elvivia.admin.client.XmlRpcTransactionClient;
import net.elvivia.admin.runtime.AbstractCall;
import net.elvivia.admin.runtime.Ticket;
import net.elvivia.admin.runtime.XmlRpcTransactionHandler;

import org.apache.xmlrpc.WebServer;

/**
 * Test helper: the example interface's generated Server handler on port 18181, once per test JVM,
 * on tables freshly made by Server's "drop" and "init".
 */
public class ExampleServer {

    public static final String URL = "http://localhost:18181/RPC2";

    /**
     * Guarded by the synchronized start. Once it is set, later tests reuse the running server and
     * whatever data earlier tests left.
     */
    private static boolean started = false;

    public static synchronized void start() throws Exception {
        if (!started) {
            try {
                // drop fails on a database without the tables. That is ignored, so init then
                // creates empty tables.
                Server.main(new String[] { "drop" });
            } catch (Exception e) {
                // no tables yet
            }
            Server.main(new String[] { "init" });
            // The port must be free and must match the one in URL.
            WebServer server = new WebServer(18181);
            server.addHandler(XmlRpcTransactionHandler.MODUL_NAME, Server.createHandler());
            server.start();
            started = true;
        }
    }

    /**
     * Performs the calls in one transaction at url, with a fresh ticket for testuser.
     */
    public static Vector perform(String url, AbstractCall[] calls) throws Exception {
        // Every perform gets a fresh ticket and its own transaction. Calls in one array share a
        // transaction, while separate arrays do not.
        XmlRpcClientTransaction transaction = new XmlRpcClientTransaction(new XmlRpcTransactionClient(url),
            Ticket.generateTicket("testuser", "egal"));
        for (int i = 0; i < calls.length; i++) {
            transaction.addCall(calls[i]);
        }
        return transaction.perform();
    }

    public static Vector perform(AbstractCall[] calls) throws Exception {
        start();
        return perform(URL, calls);
    }

    /**
     * The server's error code for the calls; fails when they succeed.
     */
    public static int errorCode(AbstractCall[] calls) throws Exception {
        try {
            perform(calls);
        } catch (XmlRpcClientException e) {
            return e.getErrorCode();
        }
        // Reached only when perform succeeded, and the AssertionError fails the test.
        throw new AssertionError("Fehler erwartet");
    }
}
