package net.elvivia.admin.runtime.standardModules.modules;

import java.sql.Connection;
import java.util.Vector;

import net.elvivia.admin.runtime.DisplayColumns;
import net.elvivia.admin.runtime.OrderByList;
import net.elvivia.admin.runtime.XmlRpcSession;

/**
 * Backend interface for <code>Modules</code>.
 */
public interface ModulesBackend {

    /**
     * list modules
     * @param dbConnection the database connection to be used
     * @param session the XmlRpcSession belonged to this call
     * @param display which columns are needed
     * @param orderBy orderBy of which colunms
     * @param where WHERE-conditions
     */
    Vector executeModulesListCall(Connection dbConnection, XmlRpcSession session, ModulesData where, DisplayColumns display, OrderByList orderBy)    throws ModulesException;

}
