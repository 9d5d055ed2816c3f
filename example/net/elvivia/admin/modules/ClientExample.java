/*
 * Builds one XML-RPC transaction from a ticket and three list calls, sends it, and prints every
 * result. The calls go into the transaction in order, and each result is read back by its index: 0
 * for modules, 1 for functions and 2 for properties. That is why the loop hands index i of the
 * returned vector to QueryResult. If the server rejects the transaction, the program prints the
 * server's error code and message to standard error and exits with status 1.
 */
package net.elvivia.admin.modules;

import java.util.Vector;

import net.elvivia.admin.client.XmlRpcClientException;
import net.elvivia.admin.client.XmlRpcClientTransaction;
import net.elvivia.admin.client.XmlRpcTransactionClient;
import net.elvivia.admin.runtime.QueryResult;
import net.elvivia.admin.runtime.Ticket;
import net.elvivia.admin.runtime.standardModules.functions.FunctionsData;
import net.elvivia.admin.runtime.standardModules.functions.FunctionsListCall;
import net.elvivia.admin.runtime.standardModules.modules.ModulesData;
import net.elvivia.admin.runtime.standardModules.modules.ModulesListCall;
import net.elvivia.admin.runtime.standardModules.properties.PropertiesData;
import net.elvivia.admin.runtime.standardModules.properties.PropertiesListCall;

/**
 * Client example: gets a ticket, then lists modules, functions and properties in one transaction.
 * Arguments: [user [password]], testuser and egal if not given.
 */
public class ClientExample {

    public static void main(String[] args) throws Exception {
        // Arguments are positional, so a single argument replaces only the user and keeps the
        // default password.
        String user = args.length > 0 ? args[0] : "testuser";
        String passwd = args.length > 1 ? args[1] : "egal";
        // The ticket is made once, before any call exists, and the transaction then carries it for
        // the whole request.
        String ticket = Ticket.generateTicket(user, passwd);

        XmlRpcClientTransaction transaction = new XmlRpcClientTransaction(new XmlRpcTransactionClient(), ticket);
        transaction.addCall(new ModulesListCall(new ModulesData()));
        FunctionsListCall functionsCall = new FunctionsListCall(new FunctionsData());
        // Each name becomes a display column, so the rows carry only these properties; description
        // is left out although FunctionsData has it.
        String[] flags = { "module", "name", "read", "where", "order", "write", "objectid", "result" };
        for (int i = 0; i < flags.length; i++) {
            functionsCall.addDisplayColumn(flags[i]);
        }
        transaction.addCall(functionsCall);
        PropertiesListCall propertiesCall = new PropertiesListCall(new PropertiesData());
        // All seven names of PropertiesData's attribute list are requested, so every property
        // column comes back.
        String[] columns = { "module", "name", "type", "read", "query", "write", "value" };
        for (int i = 0; i < columns.length; i++) {
            propertiesCall.addDisplayColumn(columns[i]);
        }
        transaction.addCall(propertiesCall);

        try {
            // perform sends all three calls in one request. On any failure it throws
            // XmlRpcClientException, so either every result is printed or none is.
            Vector result = transaction.perform();
            for (int i = 0; i < result.size(); i++) {
                printRows(new QueryResult(result, i));
            }
        } catch (XmlRpcClientException e) {
            System.err.println("Fehler " + e.getErrorCode() + ": " + e.getMessage());
            // The nonzero status lets a calling script tell the failure apart from a normal end.
            System.exit(1);
        }
    }

    /**
     * Prints each row as tab-separated name=value pairs in the result's column order, then one
     * empty line to separate this call's result from the next. A result with no rows prints only
     * the empty line.
     */
    private static void printRows(QueryResult rows) {
        for (int row = 0; row < rows.size(); row++) {
            StringBuffer line = new StringBuffer();
            for (int col = 0; col < rows.numberOfColumns(); col++) {
                if (col > 0) line.append('\t');
                line.append(rows.getPropertyName(col)).append('=').append(rows.getValue(row, rows.getPropertyName(col)));
            }
            System.out.println(line);
        }
        System.out.println();
    }
}
