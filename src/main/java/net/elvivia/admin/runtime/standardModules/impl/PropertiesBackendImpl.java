package net.elvivia.admin.runtime.standardModules.impl;

import java.sql.Connection;
import java.util.Vector;

import net.elvivia.admin.runtime.DisplayColumns;
import net.elvivia.admin.runtime.OrderByList;
import net.elvivia.admin.runtime.XmlRpcSession;
import net.elvivia.admin.runtime.XmlRpcTransactionException;
import net.elvivia.admin.runtime.standardModules.properties.PropertiesBackend;
import net.elvivia.admin.runtime.standardModules.properties.PropertiesData;
import net.elvivia.admin.runtime.standardModules.properties.PropertiesException;

/**
 * Implementation of the PropertiesBackend.
 */
public class PropertiesBackendImpl implements PropertiesBackend {
    /**
     * One DAO per backend instance, reused for all list calls.
     */
    private PropertiesDAO propertiesDAO = null;


    public PropertiesBackendImpl() throws XmlRpcTransactionException {
        propertiesDAO = new PropertiesDAO();
    }


    /**
     * list properties
     * @param dbConnection the database connection to be used
     * @param session the XmlRpcSession belonged to this call
     * @param display which columns are needed
     * @param orderBy orderBy of which columns
     * @param whereData WHERE-conditions
     */
    public Vector executePropertiesListCall(Connection dbConnection, XmlRpcSession session,
        PropertiesData whereData, DisplayColumns display, OrderByList orderBy) throws PropertiesException {
        // Database errors from the DAO surface to callers only as a PropertiesException with the
        // database-failure code.
        try {
            // The first call also rebuilds the properties table from the modules' definitions.
            return propertiesDAO.listPropertiess(dbConnection, whereData, display, orderBy);
        } catch (XmlRpcTransactionException e) {
            // database failure
            throw new PropertiesException(PropertiesException.ERR_DATABASE_FAILURE, e);
        }
    }

}
