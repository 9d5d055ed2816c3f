/*
 * Exercises the server's transaction entry point through the example server. It covers the three
 * built-in modules in one request, object id splitting, errors for unknown modules and functions,
 * the test option, a tampered ticket, the built-in DAOs, and the SQL where clause. Most tests go
 * through ExampleServer.perform, which starts the shared server and sends a transaction with a
 * fresh ticket. Others reach lower layers directly: the raw XmlRpcClient to pass an options table,
 * the DAOs on a pooled connection that is rolled back, and WhereClause without any database.
 */
package net.elvivia.admin.modules;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import junit.framework.TestCase;

import net.elvivia.admin.client.XmlRpcClientException;
import net.elvivia.admin.client.XmlRpcClientTransaction;
import net.elvivia.admin.client.XmlRpcTransactionClient;
import net.elvivia.admin.modules.kunde.KundeAddCall;
import net.elvivia.admin.modules.kunde.KundeData;
import net.elvivia.admin.modules.kunde.KundeListCall;
import net.elvivia.admin.runtime.AbstractCall;
import net.elvivia.admin.runtime.ErrorCode;
import net.elvivia.admin.runtime.PostgresAccess;
import net.elvivia.admin.runtime.QueryResult;
import net.elvivia.admin.runtime.Ticket;
import net.elvivia.admin.runtime.sql.DatabaseTable;
import net.elvivia.admin.runtime.sql.WhereClause;
import net.elvivia.admin.runtime.standardModules.functions.FunctionsDAO;
import net.elvivia.admin.runtime.standardModules.functions.FunctionsData;
import net.elvivia.admin.runtime.standardModules.functions.FunctionsListCall;
import net.elvivia.admin.runtime.standardModules.modules.ModulesData;
import net.elvivia.admin.runtime.standardModules.modules.ModulesListCall;
import net.elvivia.admin.runtime.standardModules.properties.PropertiesDAO;
import net.elvivia.admin.runtime.standardModules.properties.PropertiesData;
import net.elvivia.admin.runtime.standardModules.properties.PropertiesListCall;

import org.apache.xmlrpc.XmlRpcClient;

/**
 * hsadmin.transaction through the generated Server's handler: the built-in modules, their DAOs and
 * SQL, and the error paths of the transaction.
 */
public class TransactionTest extends TestCase {

    /**
     * An anonymous AbstractCall with an empty prepare, so that any module and function name can be
     * sent, even one with no generated call class.
     */
    private static AbstractCall call(String module, String function) {
        return new AbstractCall(module, function) {
            public void prepare() {
            }
        };
    }

    /**
     * Returns the first row matching both module and name. fail throws, so the -1 is never
     * returned.
     */
    private static int findRow(QueryResult rows, String module, String name) {
        for (int i = 0; i < rows.size(); i++) {
            if (module.equals(rows.getValue(i, "module")) && name.equals(rows.getValue(i, "name"))) return i;
        }
        fail(module + "." + name + " fehlt");
        return -1;
    }

    /**
     * The server of the tests runs in this JVM: the pool hands out its idle connection again.
     */
    private static int backendPid() throws Exception {
        // pg_backend_pid identifies the PostgreSQL process behind this connection. Comparing it
        // before and after other work shows whether the same pooled connection was handed out
        // again.
        Connection connection = PostgresAccess.getInstance().getConnection();
        ResultSet rows = connection.createStatement().executeQuery("SELECT pg_backend_pid()");
        rows.next();
        int pid = rows.getInt(1);
        connection.close();
        return pid;
    }

    /**
     * The three results come back at indices 0, 1 and 2, in the order the calls were added.
     */
    public void testStandardModulesInOneTransaction() throws Exception {
        FunctionsListCall functions = new FunctionsListCall(new FunctionsData());
        functions.addDisplayColumn("module");
        functions.addDisplayColumn("name");
        functions.addDisplayColumn("write");
        PropertiesListCall properties = new PropertiesListCall(new PropertiesData());
        properties.addDisplayColumn("module");
        properties.addDisplayColumn("name");
        properties.addDisplayColumn("type");
        Vector result = ExampleServer.perform(new AbstractCall[] {
            new ModulesListCall(new ModulesData()), functions, properties });

        QueryResult modules = new QueryResult(result, 0);
        Set names = new HashSet();
        for (int i = 0; i < modules.size(); i++) names.add(modules.getValue(i, "name"));
        // The built-in modules plus the example's kunde module, compared as a set because the rows
        // have no fixed order.
        assertEquals(new HashSet(java.util.Arrays.asList(new String[] { "modules", "functions", "properties", "kunde" })), names);

        QueryResult functionRows = new QueryResult(result, 1);
        // write comes back as a Boolean: true for kunde's add, false for its list.
        assertEquals(Boolean.TRUE, functionRows.getValue(findRow(functionRows, "kunde", "add"), "write"));
        assertEquals(Boolean.FALSE, functionRows.getValue(findRow(functionRows, "kunde", "list"), "write"));
        QueryResult propertyRows = new QueryResult(result, 2);
        // The rabatt property of kunde has the type int.
        assertEquals("int", propertyRows.getValue(findRow(propertyRows, "kunde", "rabatt"), "type"));
    }

    public void testObjectIdIsSplitAlongPattern() throws Exception {
        FunctionsListCall functions = new FunctionsListCall(new FunctionsData());
        // The object id is split into the module kunde and the function name update, so exactly
        // one row matches.
        functions.addObjectId("kunde.update");
        QueryResult rows = new QueryResult(ExampleServer.perform(new AbstractCall[] { functions }), 0);
        assertEquals(1, rows.size());
        assertEquals("update", rows.getValue(0, "name"));
    }

    public void testUnknownModuleAndFunction() throws Exception {
        ExampleServer.start();
        // The pid is taken before the failing calls. An equal pid afterwards shows the server
        // returned its connection even though every transaction ended in an error.
        int pid = backendPid();
        try {
            ExampleServer.perform(new AbstractCall[] { call("gibtsnicht", "list") });
            fail("Fehler erwartet");
        } catch (XmlRpcClientException e) {
            // An unknown module gives 9004 and an unknown function gives 9003, for generated and
            // built-in modules alike. The message ends with the text ErrorCode holds for that
            // code.
            assertEquals(9004, e.getErrorCode());
            assertTrue(e.getMessage(), e.getMessage().endsWith(ErrorCode.getErrorCode(9004).getMessage()));
        }
        assertEquals(9003, ExampleServer.errorCode(new AbstractCall[] { call("kunde", "gibtsnicht") }));
        assertEquals(9003, ExampleServer.errorCode(new AbstractCall[] { call("modules", "gibtsnicht") }));
        assertEquals("Verbindung nicht zur\u00fcckgegeben", pid, backendPid());
    }

    public void testTestOptionRunsCallsAndRollsBack() throws Exception {
        ExampleServer.start();
        KundeData data = new KundeData();
        data.setKundennr("T1");
        data.setName("Probe");
        AbstractCall[] calls = { new KundeAddCall(data), new KundeListCall(new KundeData()) };
        Vector callHashes = new Vector();
        for (int i = 0; i < calls.length; i++) {
            // Each call is prepared before its hash is taken, since the client transaction is
            // bypassed here.
            calls[i].prepare();
            callHashes.addElement(calls[i].getCallHash());
        }
        Hashtable options = new Hashtable();
        options.put("test", Boolean.TRUE);
        // The parameters go in this order: the ticket, the options table, then the list of call
        // hashes.
        Vector params = new Vector();
        params.addElement(Ticket.generateTicket("testuser", "egal"));
        params.addElement(options);
        params.addElement(callHashes);
        // With test set, the list in the same transaction already sees the added row, so its
        // result at index 1 has one row.
        Vector result = (Vector)new XmlRpcClient(ExampleServer.URL).execute("hsadmin.transaction", params);
        assertEquals(1, new QueryResult(result, 1).size());
        // A later transaction finds no Kunde rows, so the test run left nothing behind.
        assertEquals(0, new QueryResult(ExampleServer.perform(
            new AbstractCall[] { new KundeListCall(new KundeData()) }), 0).size());
    }

    public void testTamperedTicketIsRefused() throws Exception {
        ExampleServer.start();
        // Each line is read and given back its newline, so the ticket keeps its line structure
        // when sent.
        BufferedReader reader = new BufferedReader(new FileReader("/home/testuser/badticket"));
        StringBuffer ticket = new StringBuffer();
        for (String line = reader.readLine(); line != null; line = reader.readLine()) ticket.append(line).append('\n');
        reader.close();
        XmlRpcClientTransaction transaction = new XmlRpcClientTransaction(
            new XmlRpcTransactionClient(ExampleServer.URL), ticket.toString());
        transaction.addCall(new ModulesListCall(new ModulesData()));
        try {
            transaction.perform();
            fail("Fehler erwartet");
        } catch (XmlRpcClientException e) {
            // A ticket the server does not accept ends the transaction with 9060.
            assertEquals(9060, e.getErrorCode());
        }
    }

    public void testStandardDAOsUpdateTheirRows() throws Exception {
        ExampleServer.start();
        Connection connection = PostgresAccess.getInstance().getConnection();
        // Autocommit is off, so every DAO change below stays in one database transaction that the
        // finally block rolls back.
        connection.setAutoCommit(false);
        try {
            // An empty anonymous subclass, so the DAO runs without any handler or backend.
            FunctionsDAO functions = new FunctionsDAO() {};
            FunctionsData function = new FunctionsData();
            function.setModule("probe");
            function.setName("alt");
            functions.addFunctions(connection, function);
            FunctionsData newFunction = new FunctionsData();
            newFunction.setName("neu");
            // The old row serves as the where filter: only the name changes to neu, and the module
            // probe stays.
            functions.updateFunctions(connection, newFunction, function);
            // With the name cleared, the listing filters by module alone and finds the renamed
            // row. The display and order arguments are passed as null.
            function.setName(null);
            assertEquals("neu", new QueryResult(functions.listFunctionss(connection, function, null, null)).getValue(0, "name"));

            PropertiesDAO properties = new PropertiesDAO() {};
            PropertiesData property = new PropertiesData();
            property.setModule("probe");
            property.setName("feld");
            property.setType("string");
            properties.addProperties(connection, property);
            PropertiesData newProperty = new PropertiesData();
            newProperty.setType("int");
            // Same pattern for properties: the old row is the filter, and only the type changes to
            // int.
            properties.updateProperties(connection, newProperty, property);
            property.setType(null);
            assertEquals("int", new QueryResult(properties.listPropertiess(connection, property, null, null)).getValue(0, "type"));
        } finally {
            // Rolling back before close undoes both inserts and both updates, so the probe rows
            // never reach the shared tables.
            connection.rollback();
            connection.close();
        }
    }

    public void testWhereClauseWritesDoubleAndDate() throws Exception {
        // No database is involved; the clause is only written into a StringBuffer.
        WhereClause where = new WhereClause(new DatabaseTable("probe"));
        where.addWhereColumn("betrag", new Double(2.5));
        where.addWhereColumn("datum", new Date(0));
        StringBuffer sql = new StringBuffer();
        where.appendWhere(sql);
        // A Double is written unquoted, after an upper-cased column name with a leading
        // underscore.
        assertTrue(sql.toString(), sql.indexOf("_BETRAG = 2.5") > 0);
        // A Date is written quoted as yyyy-MM-dd HH:mm:ss. The expected text is formatted in the
        // JVM's default time zone, so the clause must use that zone too.
        assertTrue(sql.toString(), sql.indexOf("_DATUM = '" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(0)) + "'") > 0);
    }
}
