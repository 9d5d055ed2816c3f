/*
 * Runs SQL text on a JDBC connection for the statement builders and logs each update statement at
 * debug level. Any SQLException is logged with the SQL, vendor error code and SQLState and
 * rethrown as a ServerException carrying SQL_ERROR_CODE. Statements and result sets are closed in
 * finally blocks, and errors while closing are ignored.
 */
package net.elvivia.admin.runtime.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import net.elvivia.admin.runtime.ErrorCode;
import net.elvivia.admin.runtime.ServerException;
import net.elvivia.admin.runtime.XmlRpcTransactionException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DatabaseAdapter {

	private static final Log logger = LogFactory.getLog(DatabaseAdapter.class);

	public void executeUpdate(Connection connect, String sql, WhereClause where) throws XmlRpcTransactionException {
		StringBuffer sqlBuffer = new StringBuffer(sql);
		// The optional where clause is appended before execution, so callers pass the bare
		// statement. Statement.execute accepts any statement kind, and no result is returned.
		if (where != null) {
			where.appendWhere(sqlBuffer);
		}
		String fullSQL = sqlBuffer.toString();
		logger.debug(fullSQL);
		Statement statement = null;
		try {
			statement = connect.createStatement();
			statement.execute(fullSQL);
		} catch (SQLException e) {
			logSQLException(fullSQL, e);
			throw new ServerException(ErrorCode.SQL_ERROR_CODE, e);
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					// don't care
				}
			}
		}
	}

	public void executeUpdate(Connection connect, String sql) throws XmlRpcTransactionException {
		executeUpdate(connect, sql, null);
	}

	/**
	 * Runs a query whose first row's first column holds an integer, such as a sequence's next
	 * value, and returns that integer. An empty result raises a ServerException with no cause.
	 */
	public int executeNextValue(Connection connect, String sql) throws XmlRpcTransactionException {
		ResultSet resultSet = null;
		Statement statement = null;
		int value = 0;
		try {
			statement = connect.createStatement();
			resultSet = statement.executeQuery(sql);
			if(resultSet.next()) {
				value = resultSet.getInt(1);
			} else {
				logger.error("Fehler in Sequence");
				throw new ServerException(ErrorCode.SQL_ERROR_CODE);
			}
		} catch(SQLException e) {
			logSQLException(sql, e);
			throw new ServerException(ErrorCode.SQL_ERROR_CODE, e);
		} finally {
			// The result set is closed before the statement that produced it.
			closeResultSet(resultSet);
			closeStatement(statement);
		}
		return value;
	}
	
	private void closeResultSet(ResultSet resultSet) {
		if(resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException e) {
				// don't care
			}
		}
	}

	private void closeStatement(Statement statement) {
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException e) {
				// don't care
			}					
		}
	}

	private void logSQLException(String sql, SQLException e) {
		logger.error(sql);
		logger.error("ErrorCode: " + e.getErrorCode());
		logger.error("SQLState: " + e.getSQLState());
		logger.error(e);
	}
}
