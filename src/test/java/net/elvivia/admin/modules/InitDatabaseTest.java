/*
 * Checks the generated Server's drop and init commands against the tables of the shared example
 * server. After a row is added, a second init must throw a ServerException with code 9010. drop
 * then makes a Kunde list fail with the database-failure code, and a new init leaves the list
 * empty.
 */
package net.elvivia.admin.modules;

import junit.framework.TestCase;

import net.elvivia.admin.modules.kunde.KundeAddCall;
import net.elvivia.admin.modules.kunde.KundeData;
import net.elvivia.admin.modules.kunde.KundeException;
import net.elvivia.admin.modules.kunde.KundeListCall;
import net.elvivia.admin.runtime.AbstractCall;
import net.elvivia.admin.runtime.QueryResult;
import net.elvivia.admin.runtime.ServerException;

/**
 * The generated Server's "drop" and "init" with the DAOs of all modules.
 */
public class InitDatabaseTest extends TestCase {

    public void testDropAndInit() throws Exception {
        KundeData data = new KundeData();
        data.setKundennr("K1");
        data.setName("Meier");
        // perform starts the server first, which already runs drop and init, so the tables exist
        // before the second init below.
        ExampleServer.perform(new AbstractCall[] { new KundeAddCall(data) });

        try {
            Server.main(new String[] { "init" });
            fail("Tabellen existieren schon");
        } catch (ServerException e) {
            assertEquals(9010, e.code);
        }

        // Runs directly on the database while the server is still up, so the server's next Kunde
        // call finds no table.
        Server.main(new String[] { "drop" });
        assertEquals(KundeException.ERR_DATABASE_FAILURE,
            ExampleServer.errorCode(new AbstractCall[] { new KundeListCall(new KundeData()) }));

        // The tables exist again, empty, for the other tests that share this server.
        Server.main(new String[] { "init" });
        assertEquals(0, new QueryResult(ExampleServer.perform(
            new AbstractCall[] { new KundeListCall(new KundeData()) }), 0).size());
    }
}
