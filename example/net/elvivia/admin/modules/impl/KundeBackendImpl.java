/*
 * Backend for the Kunde module that passes each list, add, update and delete call to one KundeDAO,
 * together with the connection the caller supplies. Every XmlRpcTransactionException from the DAO
 * is wrapped in a KundeException with the database-failure code, so callers get the module's own
 * error type. Only update checks its input before touching the database.
 */
package net.elvivia.admin.modules.impl;

import java.sql.Connection;
import java.util.Vector;

import net.elvivia.admin.modules.kunde.KundeBackend;
import net.elvivia.admin.modules.kunde.KundeData;
import net.elvivia.admin.modules.kunde.KundeException;
import net.elvivia.admin.runtime.DisplayColumns;
import net.elvivia.admin.runtime.OrderByList;
import net.elvivia.admin.runtime.XmlRpcSession;
import net.elvivia.admin.runtime.XmlRpcTransactionException;

/**
 * Implementation of the Kunde backend of the example interface.
 */
public class KundeBackendImpl implements KundeBackend {

    /**
     * Created once in the constructor and shared by all four call methods.
     */
    private KundeDAO kundeDAO = null;

    /**
     * If creating the DAO throws XmlRpcTransactionException, it reaches the caller unwrapped,
     * unlike the failures of the call methods.
     */
    public KundeBackendImpl() throws XmlRpcTransactionException {
        kundeDAO = new KundeDAO();
    }

    public Vector executeKundeListCall(Connection dbConnection, XmlRpcSession session, KundeData whereData,
        DisplayColumns display, OrderByList orderBy) throws KundeException {
        try {
            return kundeDAO.listKundes(dbConnection, whereData, display, orderBy);
        } catch (XmlRpcTransactionException e) {
            throw new KundeException(KundeException.ERR_DATABASE_FAILURE, e);
        }
    }

    public void executeKundeAddCall(Connection dbConnection, XmlRpcSession session, KundeData writeData)
        throws KundeException {
        try {
            kundeDAO.addKunde(dbConnection, writeData);
        } catch (XmlRpcTransactionException e) {
            throw new KundeException(KundeException.ERR_DATABASE_FAILURE, e);
        }
    }

    public void executeKundeUpdateCall(Connection dbConnection, XmlRpcSession session, KundeData writeData,
        KundeData whereData) throws KundeException {
        // An empty name is refused before the DAO runs. A null name passes, because
        // "".equals(null) is false, so an update that leaves the name unset goes through.
        // KundeTest expects this error and checks that the whole transaction is undone.
        if ("".equals(writeData.getName())) {
            throw new KundeException(KundeException.ERR_KUNDE_NO_NAME);
        }
        try {
            kundeDAO.updateKunde(dbConnection, writeData, whereData);
        } catch (XmlRpcTransactionException e) {
            throw new KundeException(KundeException.ERR_DATABASE_FAILURE, e);
        }
    }

    public void executeKundeDeleteCall(Connection dbConnection, XmlRpcSession session, KundeData whereData)
        throws KundeException {
        try {
            kundeDAO.deleteKunde(dbConnection, whereData);
        } catch (XmlRpcTransactionException e) {
            throw new KundeException(KundeException.ERR_DATABASE_FAILURE, e);
        }
    }
}
