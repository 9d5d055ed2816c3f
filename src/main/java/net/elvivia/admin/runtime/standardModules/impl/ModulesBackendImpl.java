package net.elvivia.admin.runtime.standardModules.impl;

import java.sql.Connection;
import java.util.Map;
import java.util.Vector;

import net.elvivia.admin.runtime.DisplayColumns;
import net.elvivia.admin.runtime.OrderByList;
import net.elvivia.admin.runtime.XmlRpcSession;
import net.elvivia.admin.runtime.XmlRpcTransactionException;
import net.elvivia.admin.runtime.standardModules.modules.ModulesBackend;
import net.elvivia.admin.runtime.standardModules.modules.ModulesData;
import net.elvivia.admin.runtime.standardModules.modules.ModulesException;

/**
 * Implementation of the Modules backend.
 */
public class ModulesBackendImpl implements ModulesBackend {
    private ModulesDAO modulesDAO = null;

    // the Modules Map handed to the backend via setModules, which is
    // used by the DAOs
    private Map modules;

    // the most recently constructed backend, set by the constructor so the
    // DAOs can reach the Modules Map
    private static ModulesBackendImpl instance = null;


    /**
     * The DAO is built first, so if its constructor throws, no half-built backend is published as
     * the instance.
     */
    public ModulesBackendImpl() throws XmlRpcTransactionException {
        modulesDAO = new ModulesDAO();
        // The last constructed backend wins, and the DAOs reach the modules map only through this
        // static reference.
        instance = this;
    }


    /**
     * list modules
     * @param dbConnection the database connection to be used
     * @param session the XmlRpcSession belonged to this call
     * @param display which columns are needed
     * @param orderBy orderBy of which columns
     * @param whereData WHERE-conditions
     */
    public Vector executeModulesListCall(Connection dbConnection, XmlRpcSession session, ModulesData whereData,
        DisplayColumns display, OrderByList orderBy) throws ModulesException {
        try {
            return modulesDAO.listModuless(dbConnection, whereData, display, orderBy);
        } catch (XmlRpcTransactionException e) {
            // Every database failure is reported to the caller under the single code 10010.
            throw new ModulesException(ModulesException.ERR_DATABASE_FAILURE, e);
        }
    }


    /**
     * This returns the Instance to the ModulesBackendImpl.<BR>
     * This is necessary, because the Modules Map needs be accessible from the DAOs.
     */
    public static ModulesBackendImpl getInstance() {
        // Returns null until a backend has been constructed.
        return instance;
    }


    /**
     * get the modules Map, keyed by module name.<BR>
     * This is necessary, because the Modules Map needs be accessible from the DAOs.
     * @return the loaded modules Map
     */
    public Map getModules() {
        // Returns null until setModules has been called; the DAOs then fail when they iterate it.
        return modules;
    }


    /**
     * This is used to fill the modules map with the module definitions.<BR>
     * @param modulesMap the loaded modules Map
     */
    public void setModules(Map modulesMap) {
        // The reference is stored as given, not copied, so later changes to the map are seen here;
        // only a fill still to come picks them up.
        modules = modulesMap;
    }

}
