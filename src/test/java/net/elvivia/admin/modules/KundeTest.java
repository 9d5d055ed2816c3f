/*
 * Runs the Kunde module's generated list, add, update and delete calls through the client against
 * the shared example server. The first test adds two rows in one transaction and lists them sorted
 * and filtered. It then updates one row and deletes the other in a second transaction and checks
 * what is left. The second test checks that a failing call undoes an earlier add in the same
 * transaction.
 */
package net.elvivia.admin.modules;

import java.util.Vector;

import junit.framework.TestCase;

import net.elvivia.admin.modules.kunde.KundeAddCall;
import net.elvivia.admin.modules.kunde.KundeData;
import net.elvivia.admin.modules.kunde.KundeDeleteCall;
import net.elvivia.admin.modules.kunde.KundeException;
import net.elvivia.admin.modules.kunde.KundeListCall;
import net.elvivia.admin.modules.kunde.KundeUpdateCall;
import net.elvivia.admin.runtime.AbstractCall;
import net.elvivia.admin.runtime.QueryResult;

/**
 * The example module's generated functions through the client and the generated Server.
 */
public class KundeTest extends TestCase {

    /**
     * Fields passed as null stay unset, so when the object serves as a where filter it does not
     * restrict on them.
     */
    private static KundeData kunde(String kundennr, String name, Integer rabatt) {
        KundeData data = new KundeData();
        data.setKundennr(kundennr);
        data.setName(name);
        data.setRabatt(rabatt);
        return data;
    }

    private static QueryResult list(KundeListCall call) throws Exception {
        // The transaction holds a single call, so its result is at index 0.
        return new QueryResult(ExampleServer.perform(new AbstractCall[] { call }), 0);
    }

    public void testAddListUpdateDelete() throws Exception {
        ExampleServer.perform(new AbstractCall[] {
            new KundeAddCall(kunde("K1", "Meier", new Integer(5))),
            new KundeAddCall(kunde("K2", "Albers", new Integer(10))) });

        KundeListCall ordered = new KundeListCall(new KundeData());
        ordered.addDisplayColumn("name");
        ordered.addDisplayColumn("rabatt");
        // Sorting ascending by name puts K2 in row 0 and K1 in row 1, so row 1 carries K1's rabatt
        // of 5.
        ordered.addOrderByColumn("name", true);
        QueryResult rows = list(ordered);
        // Only the two requested columns come back.
        assertEquals(2, rows.numberOfColumns());
        assertEquals(2, rows.size());
        assertEquals("Albers", rows.getValue(0, "name"));
        assertEquals(new Integer(5), rows.getValue(1, "rabatt"));

        // A value between slashes is matched as a pattern: /^M/ matches only K1's name. With no
        // display columns set, the row still carries kundennr.
        QueryResult matching = list(new KundeListCall(kunde(null, "/^M/", null)));
        assertEquals(1, matching.size());
        assertEquals("K1", matching.getValue(0, "kundennr"));

        // Object id K1 picks the row to update; the kundennr K9 in the write data is not applied,
        // as the assertions below show.
        KundeUpdateCall update = new KundeUpdateCall(kunde("K9", "Meyer", new Integer(7)), new KundeData());
        update.addObjectId("K1");
        KundeDeleteCall delete = new KundeDeleteCall(new KundeData());
        delete.addObjectId("K2");
        // The update and the delete run in one transaction.
        ExampleServer.perform(new AbstractCall[] { update, delete });

        KundeListCall all = new KundeListCall(new KundeData());
        all.addDisplayColumn("kundennr");
        all.addDisplayColumn("name");
        all.addDisplayColumn("rabatt");
        rows = list(all);
        assertEquals(1, rows.size());
        // kundennr is written once, so the update leaves it
        assertEquals("K1", rows.getValue(0, "kundennr"));
        assertEquals("Meyer", rows.getValue(0, "name"));
        assertEquals(new Integer(7), rows.getValue(0, "rabatt"));
    }

    public void testFailingCallRollsBackTransaction() throws Exception {
        // The name is the empty string, not null, so the backend's no-name check rejects it.
        KundeUpdateCall update = new KundeUpdateCall(kunde(null, "", null), new KundeData());
        update.addObjectId("K3");
        // The add of K3 runs before the failing update in the same transaction, and the update's
        // error code is what comes back.
        assertEquals(KundeException.ERR_KUNDE_NO_NAME, ExampleServer.errorCode(new AbstractCall[] {
            new KundeAddCall(kunde("K3", "Schulz", null)), update }));
        // No K3 row exists, so the add was undone together with the failed update.
        assertEquals(0, list(new KundeListCall(kunde("K3", null, null))).size());
    }
}
