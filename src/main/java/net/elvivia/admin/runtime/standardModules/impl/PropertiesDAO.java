/*
 * Fills the properties table once from the ModuleProperty lists of all loaded module handlers,
 * then answers list queries through the inherited select. The first listPropertiess call empties
 * the table, reads the module Map from ModulesBackendImpl, and inserts one row for each property
 * with the owning module's name added. Later calls skip the fill, because the static flag is set
 * only after a full pass. The module Map has to be set on ModulesBackendImpl before that first
 * call.
 */
package net.elvivia.admin.runtime.standardModules.impl;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import net.elvivia.admin.runtime.AbstractHandler;
import net.elvivia.admin.runtime.DisplayColumns;
import net.elvivia.admin.runtime.ModuleProperty;
import net.elvivia.admin.runtime.OrderByList;
import net.elvivia.admin.runtime.XmlRpcTransactionException;
import net.elvivia.admin.runtime.standardModules.properties.PropertiesData;

/**
 * This is the DAO for the Properties BackendImpl. 
 */
public class PropertiesDAO extends net.elvivia.admin.runtime.standardModules.properties.PropertiesDAO {
    /**
     * This flag is shared by every instance of the class, and it is set only after a fill finishes
     * without throwing.
     */
    private static boolean hasFilledTable = false;

    public PropertiesDAO() throws XmlRpcTransactionException {
        super();
    }


    /**
     * Runs the one-time fill if it is still pending, then returns the inherited query's rows for
     * whereData, display and orderBy.
     */
    public Vector listPropertiess(Connection connect, PropertiesData whereData, DisplayColumns display,
        OrderByList orderBy) throws XmlRpcTransactionException {

        // fill table from Modules hash
        synchronized (this) {
            if (!hasFilledTable) {
                // first, make sure that the table is empty
                deleteProperties(connect, new PropertiesData());

                ModulesBackendImpl modulesBackend = ModulesBackendImpl.getInstance();
                Map modulesHash = modulesBackend.getModules();
                Iterator modulesIterator = modulesHash.keySet().iterator();
                while (modulesIterator.hasNext()) {
                    String moduleName = (String)modulesIterator.next();
                    AbstractHandler handler = (AbstractHandler)modulesHash.get(moduleName);

                    // The properties of each handler are walked as an Enumeration, while the
                    // functions DAO uses an Iterator over its list.
                    Enumeration moduleProperties = handler.getModuleProperties().getProperties().elements();
                    while (moduleProperties.hasMoreElements()) {
                        ModuleProperty prop = (ModuleProperty)moduleProperties.nextElement();
                        PropertiesData property = new PropertiesData();

                        // The module name is the only column not taken from the ModuleProperty, so
                        // properties that share a name in different modules stay apart.
                        property.setModule(moduleName);
                        property.setType(prop.getType());
                        property.setName(prop.getName());
                        property.setQuery(prop.getQuery());
                        property.setRead(prop.getRead());
                        property.setValue(prop.getValue());
                        property.setWrite(prop.getWrite());
                        // A failure here leaves the flag false, so the next call clears the
                        // partial rows and starts again.
                        addProperties(connect, property);
                    }
                }
                // set only once the fill has worked, so a failed fill is tried again
                hasFilledTable = true;
            }
        }

        // and call inherited listPropertiess()
        return super.listPropertiess(connect, whereData, display, orderBy);
    }

}
