package net.elvivia.admin.runtime.standardModules.impl;

import java.sql.Connection;
import java.util.Vector;

import net.elvivia.admin.runtime.DisplayColumns;
import net.elvivia.admin.runtime.OrderByList;
import net.elvivia.admin.runtime.XmlRpcSession;
import net.elvivia.admin.runtime.XmlRpcTransactionException;
import net.elvivia.admin.runtime.standardModules.functions.FunctionsBackend;
import net.elvivia.admin.runtime.standardModules.functions.FunctionsData;
import net.elvivia.admin.runtime.standardModules.functions.FunctionsException;

/**
 * Implementation of the FunctionBackend.
 */
public class FunctionsBackendImpl implements FunctionsBackend {
    /**
     * Created once per backend instance; every list call on this backend goes through the same
     * DAO.
     */
    private FunctionsDAO functionsDAO = null;


    public FunctionsBackendImpl() throws XmlRpcTransactionException {
        functionsDAO = new FunctionsDAO();
    }


    /**
     * list functions
     * @param dbConnection the database connection to be used
     * @param session the XmlRpcSession belonged to this call
     * @param display which columns are needed
     * @param orderBy orderBy of which columns
     * @param whereData WHERE-conditions
     */
    public Vector executeFunctionsListCall(Connection dbConnection, XmlRpcSession session,
        FunctionsData whereData, DisplayColumns display, OrderByList orderBy) throws FunctionsException {
        // Database errors from the DAO surface to callers only as a FunctionsException with the
        // database-failure code.
        try {
            // The first call on any instance also rebuilds the functions table from the loaded
            // modules before listing.
            return functionsDAO.listFunctionss(dbConnection, whereData, display, orderBy);
        } catch (XmlRpcTransactionException e) {
            // database failure
            throw new FunctionsException(FunctionsException.ERR_DATABASE_FAILURE, e);
        }
    }

}
