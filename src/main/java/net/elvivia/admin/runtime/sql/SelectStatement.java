/*
 * Builds and runs a SELECT over one table. The constructor fixes the column list and the FROM
 * part. Callers add equality or regex conditions through the WhereClause it owns. select then
 * appends WHERE and ORDER BY, runs the query and copies each row into a ResultVector, whose Vector
 * it returns. The DisplayColumns iterator sets the column order, and that order is reused when the
 * rows are read.
 */
package net.elvivia.admin.runtime.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import net.elvivia.admin.runtime.DisplayColumns;
import net.elvivia.admin.runtime.ErrorCode;
import net.elvivia.admin.runtime.OrderByList;
import net.elvivia.admin.runtime.ResultVector;
import net.elvivia.admin.runtime.ServerException;
import net.elvivia.admin.runtime.XmlRpcTransactionException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectStatement implements Restrictable, Selectable {

  private static final Log logger = LogFactory.getLog(SelectStatement.class);

  private DatabaseTable dbTable;
  private String sqlString;
  private int displayColumnsCount;
  private DisplayColumns displayColumns;
  private WhereClause where;
  private OrderByClause order;

  public SelectStatement(DatabaseTable table, DisplayColumns display, OrderByList orderBy) {
    dbTable = table;
    order = new OrderByClause(dbTable, orderBy);
    where = new WhereClause(table);
    displayColumnsCount = 0;
    displayColumns = display;

    // For display properties a and b mapped to columns A and B of table T, this yields "SELECT A,
    // B FROM T". The count also decides when a comma is needed and feeds the empty-column check in
    // executeQuery.
    StringBuffer sqlBuffer = new StringBuffer("SELECT ");
    for (Iterator it = display.getDisplayColumnsIterator(); it.hasNext(); ) {
      if (displayColumnsCount > 0) {
        sqlBuffer.append(", ");
      }
      sqlBuffer.append(dbTable.getColumnName((String)it.next()));
      displayColumnsCount++;
    }
    sqlBuffer.append(" FROM ");
    sqlBuffer.append(dbTable.getTableName());

    sqlString = sqlBuffer.toString();
  }

  public Vector select(Connection connect)
    throws XmlRpcTransactionException {

    // sqlString itself is never changed, because executeQuery copies it into a new buffer. So
    // select can be called again after more where columns are added.
    return executeQuery(connect, sqlString).getResult();
  }


  //
  //  where clause
  //

  public void addWhereColumn(String property, Boolean value) {
    where.addWhereColumn(property, value);
  }

  public void addWhereColumn(String property, Date value) {
    where.addWhereColumn(property, value);
  }

  public void addWhereColumn(String property, Integer value) {
    where.addWhereColumn(property, value);
  }

  public void addWhereColumn(String property, Double value) {
    where.addWhereColumn(property, value);
  }

  public void addWhereColumn(String property, String value)
    throws XmlRpcTransactionException {
    where.addWhereColumn(property, value);
  }


  //
  //  private helpers
  //

  private ResultVector executeQuery(Connection connect, String sql)
    throws XmlRpcTransactionException {

    // With no display columns the text would be "SELECT  FROM T", so the query is refused before
    // the connection is touched.
    if (displayColumnsCount < 1) {
      throw new ServerException(ErrorCode.SQL_ERROR_CODE);
    }

    ResultVector res = new ResultVector(displayColumns);

    StringBuffer sqlBuffer = new StringBuffer(sql);
    where.appendWhere(sqlBuffer);
    order.appendOrderBy(sqlBuffer);


    Statement statement = null;
    ResultSet resultSet = null;
    Object dbValue = null;
    String propertyName;

    String fullSQL = sqlBuffer.toString();
    logger.debug(fullSQL);

    try {
      statement = connect.createStatement();

      resultSet = statement.executeQuery(fullSQL);

      int numOfRecords = 0;

      while (resultSet.next()) {
        // Values are read by column name rather than by position, in the ResultVector's own column
        // order. numOfRecords is the row index and starts at 0.
        for (int columnIndex = 0; columnIndex < res.numberOfColumns(); columnIndex++) {
          propertyName = res.getPropertyName(columnIndex);
          dbValue = resultSet.getObject(dbTable.getColumnName(propertyName));
          res.setValue(numOfRecords, columnIndex, dbValue);
        }
        numOfRecords++;
      }

    }
    catch (SQLException e) {
      logSQLException(fullSQL, e);
      throw new ServerException(ErrorCode.SQL_ERROR_CODE, e);
    }
    finally {
      // This runs on success and on failure alike. The result set is closed before its statement,
      // and errors from either close are ignored.
      closeResultSet(resultSet);

      closeStatement(statement);
    }

    return res;
  }

  private void closeResultSet(ResultSet resultSet) {
    if (resultSet != null) {
      try {
        resultSet.close();
      }
      catch (SQLException dontCare) {}
    }
  }

  private void closeStatement(Statement statement) {
    if (statement != null) {
      try {
        statement.close();
      }
      catch (SQLException dontCare) {}
    }
  }

  private void logSQLException(String sql, SQLException e) {
    logger.error(sql);
    logger.error("ErrorCode: " + e.getErrorCode());
    logger.error("SQLState: " + e.getSQLState());
    logger.error(e);
  }

}
