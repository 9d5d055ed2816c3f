package net.elvivia.admin.modules.impl;

import net.elvivia.admin.runtime.XmlRpcTransactionException;

/**
 * This is the DAO for the Kunde BackendImpl.
 */
public class KundeDAO extends net.elvivia.admin.modules.kunde.KundeDAO {

    /**
     * Adds nothing to the generated KundeDAO. It is the DAO that KundeBackendImpl builds.
     */
    public KundeDAO() throws XmlRpcTransactionException {
        super();
    }
}
