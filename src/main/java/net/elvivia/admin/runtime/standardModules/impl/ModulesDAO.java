package net.elvivia.admin.runtime.standardModules.impl;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

import net.elvivia.admin.runtime.DisplayColumns;
import net.elvivia.admin.runtime.OrderByList;
import net.elvivia.admin.runtime.XmlRpcTransactionException;
import net.elvivia.admin.runtime.standardModules.modules.ModulesData;

/**
 * This is the DAO for the Modules BackendImpl. 
 */
public class ModulesDAO extends net.elvivia.admin.runtime.standardModules.modules.ModulesDAO {
    /**
     * Static, so only the first list call after class load rebuilds the table, whichever instance
     * makes it.
     */
    private static boolean hasFilledTable = false;

    public ModulesDAO() throws XmlRpcTransactionException {
        super();
    }


    /**
     * use this to fill the modules table from the hash.<BR> On first
     * invocation the table is emptied and then populated from the
     * Modules Map of the backend.
     */
    public Vector listModuless(Connection connect, ModulesData whereData, DisplayColumns display, OrderByList orderBy)
        throws XmlRpcTransactionException {

        // fill table from Modules hash
        synchronized (this) {
            // Setting the flag first means a failed fill is never repeated.
            if (!hasFilledTable) {
                // first, make sure that the table is empty
                hasFilledTable = true;
                ModulesData tmpModulesData = new ModulesData();
                // An empty ModulesData is passed as the where-condition, meant to delete every row
                // before the reload.
                deleteModules(connect, tmpModulesData);

                // now get the backend instance
                ModulesBackendImpl modulesBackend = ModulesBackendImpl.getInstance();
                // Only the map keys are stored; each module name becomes one row.
                Iterator modulesEnum = modulesBackend.getModules().keySet().iterator();
                while (modulesEnum.hasNext()) {
                    String moduleName = (String)modulesEnum.next();
                    tmpModulesData = new ModulesData();
                    tmpModulesData.setName(moduleName);
                    addModules(connect, tmpModulesData);
                }
            }
        }

        // and call inherited listModuless()
        return super.listModuless(connect, whereData, display, orderBy);
    }

}
