/*
 * Fills the functions table once from the function lists of the loaded module handlers, then
 * answers list queries through the inherited select on that table. On the first listFunctionss
 * call it empties the table, walks every module in the Map held by ModulesBackendImpl, and inserts
 * one row for each Function with that Function's flags copied as Booleans. Later calls go straight
 * to the inherited query. ModulesBackendImpl must have been constructed and given its Map through
 * setModules before the first call, because the fill reads that Map.
 */
package net.elvivia.admin.runtime.standardModules.impl;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import net.elvivia.admin.runtime.AbstractHandler;
import net.elvivia.admin.runtime.DisplayColumns;
import net.elvivia.admin.runtime.Function;
import net.elvivia.admin.runtime.OrderByList;
import net.elvivia.admin.runtime.XmlRpcTransactionException;
import net.elvivia.admin.runtime.standardModules.functions.FunctionsData;

/**
 * This is the DAO for the Functions BackendImpl. 
 */
public class FunctionsDAO extends net.elvivia.admin.runtime.standardModules.functions.FunctionsDAO {
    /**
     * This flag is shared by all instances of the class, and it stays false until one fill has run
     * to its end without an exception.
     */
    private static boolean hasFilledTable = false;

    public FunctionsDAO() throws XmlRpcTransactionException {
        super();
    }

    
    /**
     * Returns the rows matching whereData, passing display and orderBy unchanged to the inherited
     * query. Any pending fill runs first, so the query already sees the module functions.
     */
    public Vector listFunctionss(Connection connect, FunctionsData whereData,
        DisplayColumns display, OrderByList orderBy) throws XmlRpcTransactionException {
            
        // fill table from Modules hash
        synchronized(this) {
            if (!hasFilledTable) {
                // first, make sure that the table is empty
                deleteFunctions(connect, new FunctionsData());
                
                // collect Functions and store them
                ModulesBackendImpl modulesBackend = ModulesBackendImpl.getInstance();
                Map modulesMap = modulesBackend.getModules();
                Iterator modulesIterator = modulesMap.keySet().iterator();
                while (modulesIterator.hasNext()) {
                    String moduleName = (String)modulesIterator.next();
                    AbstractHandler handler = (AbstractHandler)modulesMap.get(moduleName);
                    Iterator moduleFunctions = handler.getModuleProperties().getFunctions().iterator();
                    while (moduleFunctions.hasNext()) {
                        Function funct = (Function)moduleFunctions.next();
                        FunctionsData function = new FunctionsData();
                        // Every row gets the same fixed description text rather than one taken
                        // from the Function.
                        function.setDescription("n/a");
                        function.setModule(moduleName);
                        function.setName(funct.getName());
                        // Each has-flag is boxed into a Boolean; for example, a function with an
                        // id list but no result is stored with objectid TRUE and result FALSE.
                        function.setObjectid(Boolean.valueOf(funct.isHasIdList()));
                        function.setOrder(Boolean.valueOf(funct.isHasOrderList()));
                        function.setRead(Boolean.valueOf(funct.isHasReadList()));
                        function.setResult(Boolean.valueOf(funct.isHasResult()));
                        function.setWhere(Boolean.valueOf(funct.isHasWhereList()));
                        function.setWrite(Boolean.valueOf(funct.isHasWriteList()));
                        // If an insert throws, hasFilledTable stays false, and the next call
                        // deletes the rows written so far before it fills again.
                        addFunctions(connect, function);
                    }
                }
                // set only once the fill has worked, so a failed fill is tried again
                hasFilledTable = true;
            }
        }
            
        // and call inherited listFunctionss()
        return super.listFunctionss(connect, whereData, display, orderBy);
    }

}
