/*
 * Runs a list of module calls inside one database transaction. Modules are registered by name in a
 * Hashtable. transaction looks up each call's module, fills an XmlRpcTransactionParams from the
 * call's table, and collects one result per call. The first call error stops the loop: a failing
 * code rolls back and is thrown, while a lower code turns the result list into rollback notices
 * followed by that error. The connection comes from the PostgresAccess singleton with autocommit
 * off and goes back with autocommit on.
 */
package net.elvivia.admin.runtime;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XmlRpcTransactionManager {
    private static final Log logger = LogFactory.getLog( XmlRpcTransactionManager.class);

    public final static String NAME_WHERE_PROP = "where";

    public final static String NAME_SET_PROP = "set";

    public final static String NAME_ORDER_PROP = "order";

    public final static String NAME_READ_PROP = "read";

    public final static String NAME_PARAMS_PROP = "params";

    public final static String NAME_OBJECTID_PROP = "objectid";

    public final static String NAME_UNSET_PROP = "unset";

    //Hashtable containing pointers to the modules
    private Hashtable modules;

    public XmlRpcTransactionManager() throws XmlRpcTransactionException {
        modules = new Hashtable();
    }

    /**
     * A second module under the same name replaces the first; Hashtable rejects null names and
     * null handlers with a NullPointerException.
     */
    public void addModule( String moduleName, ModuleHandler module) {
        modules.put( moduleName, module);
    }

    /**
     * Returns the live table, so changes made through it affect dispatch.
     */
    public Hashtable getModules() {
        return modules;
    }

    public Vector transaction( XmlRpcSession session, Hashtable options, Vector calls)
            throws XmlRpcTransactionException {
        PostgresAccess pgAccess = PostgresAccess.getInstance();
        Vector resultsArray = new Vector();
        Connection dbConnect = null;

        try {
            dbConnect = pgAccess.getConnection();
            dbConnect.setAutoCommit( false);

            // Optionen auswerten
            boolean testOnly = options.get( "test") == Boolean.TRUE;

            //Calls auswerten
            Enumeration callsEnum = calls.elements();
            Hashtable call = null;
            String moduleName = null;

            String functionName = null;
            ModuleHandler module = null;
            boolean doCommit = true;

            // doCommit is cleared by the first call error, so no later calls are run.
            while( callsEnum.hasMoreElements() && doCommit) {
                call = (Hashtable) callsEnum.nextElement();
                moduleName = (String) call.get( "module");
                // A missing module name, a missing function name or an unregistered module leaves
                // the loop with an exception before any result is added for that call; the finally
                // block still closes the connection.
                if( moduleName == null) {

                    throw new ServerException( ErrorCode.NO_MODULE_NAME_CODE);
                }

                functionName = (String) call.get( "function");
                if( functionName == null) {

                    throw new ServerException( ErrorCode.NO_FUNCTION_NAME_CODE);
                }

                module = (ModuleHandler) modules.get( moduleName);
                if( module == null) {
                    throw new ServerException( ErrorCode.UNKNOWN_MODULE_CODE);
                }

                try {
                    XmlRpcTransactionParams params = new XmlRpcTransactionParams();
                    // A key that is absent leaves its field null, and the getters turn that into
                    // an empty Vector.
                    params.setDisplayColumns( (Vector) call.get( "read"));
                    params.setFunctParams((Vector) call.get( "params"));
                    params.setObjectIds((Vector) call.get("objectid"));
                    params.setOrderColumns((Vector) call.get( "order"));
                    params.setSetProps((Vector) call.get( "set"));
                    params.setUnsetProps((Vector) call.get( "unset"));
                    params.setWhereProps((Vector) call.get( "where"));
                    resultsArray.addElement( module.call( dbConnect, session, functionName,
                            params));
                } catch( XmlRpcTransactionException e) {
                    doCommit = false;
                    // A failing code ends the request as an error: the connection is rolled back
                    // and handed back at once, and no partial results are returned.
                    if( e.isFail()) {
                        dbConnect.rollback();
                        dbConnect.setAutoCommit( true);
                        dbConnect.close();
                        throw e;
                    }

                    // Otherwise each earlier result is replaced by a notice with error code 0, and
                    // the error table comes last. Example: calls A and B succeed, C fails with a
                    // non-failing code, and D is never run; the result is two notices plus C's
                    // error table, and nothing is committed.
                    for( int i=0; i<resultsArray.size(); i++) {
                        Hashtable  rollbackInfo = new Hashtable();
                        rollbackInfo.put("errorcode", new Integer( 0));
                        rollbackInfo.put("errorstring", "Transaktion zur\u00fcckgesetzt");
                        resultsArray.set(i, rollbackInfo);
                    }
                    resultsArray.addElement( e.getXmlRpcError());
                }
            }
            // Commits only when every call succeeded and test mode is off. Test mode is on only
            // when the "test" option is the Boolean.TRUE instance itself, and then all work is
            // rolled back even on success.
            if( doCommit && !testOnly) {
                dbConnect.commit();
            } else {
                dbConnect.rollback();
            }
            // Autocommit is restored before close, so the pooled connection goes back in its
            // default mode.
            dbConnect.setAutoCommit(true);
            dbConnect.close();
            return resultsArray;
        } catch( SQLException e) {
            // Also catches SQL errors from the rollback and close on the call-error path, not only
            // from getting the connection.
            logger.error( "Keine Verbindung zur Datenbank.", e);
            throw new ServerException( ErrorCode.SQL_ERROR_CODE, e);
        } finally {
            // Every way out returns the connection to the pool, which rolls back what is still
            // open; closing it a second time does nothing.
            if( dbConnect != null) {
                try {
                    dbConnect.close();
                } catch( SQLException e) {
                    // don't care
                }
            }
        }
    }
}
