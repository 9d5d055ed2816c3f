/*
 * Creates or drops the database objects of a list of Createable initializers inside one
 * transaction on a pooled PostgreSQL connection. initDatabase walks the list front to back, and
 * dropDatabase walks it back to front. Any SQLException rolls the whole batch back and is reported
 * as a ServerException with the SQL error code.
 */
package net.elvivia.admin.runtime;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import net.elvivia.admin.runtime.sql.Createable;

public class InitDatabase {
	
	/**
	 * Every element of the vector must be a Createable. Any other type fails with a
	 * ClassCastException, which is not caught here.
	 */
	public void initDatabase(Vector initializers) throws XmlRpcTransactionException {
		PostgresAccess pgAccess = PostgresAccess.getInstance();
		
		Connection dbConnect = null;
		try {
			dbConnect = pgAccess.getConnection();
			// Auto-commit is switched off so that all objects are created in one transaction. It
			// is switched back on before the connection is closed.
			dbConnect.setAutoCommit(false);
	        Enumeration initEnum = initializers.elements();
	        Createable init = null;
	        while (initEnum.hasMoreElements()) {
	            init = (Createable) initEnum.nextElement();
	            init.createDatabaseObject(dbConnect);
	        }
	        dbConnect.commit();
	        dbConnect.setAutoCommit(true);
	        // The finally block closes the connection a second time. Under JDBC, closing an
	        // already closed connection has no effect.
	        dbConnect.close();
		}
		catch (SQLException e) {
			if (dbConnect != null) {
			    try {
					// Errors from the rollback are swallowed, so the original SQLException is the
					// one reported.
					dbConnect.rollback();
					dbConnect.setAutoCommit(true);
			        dbConnect.close();
				}
				catch (SQLException dontCare) {}
			}
			throw new ServerException(ErrorCode.SQL_ERROR_CODE, e);
		}
		finally {
			// also when a statement or the rollback fails; the pool rolls back what is still open
			if (dbConnect != null) {
				try { dbConnect.close(); } catch (SQLException dontCare) {}
			}
		}
	}

	public void dropDatabase(Vector initializers) throws XmlRpcTransactionException {
		PostgresAccess pgAccess = PostgresAccess.getInstance();
		Connection dbConnect = null;
		try {
			dbConnect = pgAccess.getConnection();
			dbConnect.setAutoCommit(false);
	        Createable init = null;
            int index = initializers.size();
	        // The pre-decrement starts at size - 1 and stops after index 0, so size 3 visits 2, 1,
	        // 0. An empty vector drops nothing and only commits.
	        while (--index >= 0) {
                init = (Createable)initializers.get(index);
	            init.dropDatabaseObject(dbConnect);
	        }
	        dbConnect.commit();
	        dbConnect.setAutoCommit(true);
	        dbConnect.close();
		}
		catch (SQLException e) {
			if (dbConnect != null) {
			    try {
					dbConnect.rollback();
					dbConnect.setAutoCommit(true);
			        dbConnect.close();
				}
				catch (SQLException dontCare) {}
			}
			throw new ServerException(ErrorCode.SQL_ERROR_CODE, e);
		}
		finally {
			// also when a statement or the rollback fails; the pool rolls back what is still open
			if (dbConnect != null) {
				try { dbConnect.close(); } catch (SQLException dontCare) {}
			}
		}
	}
	
}
