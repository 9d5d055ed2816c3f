/*
 * Collects SET assignments and where conditions for one table, then runs them as a single UPDATE.
 * Each addSetColumn turns its value into SQL text at once and appends it to a shared buffer. The
 * assignment count decides when a comma is needed. The where conditions stay in a WhereClause and
 * are passed along with the UPDATE text when execute runs.
 */
package net.elvivia.admin.runtime.sql;

import java.sql.Connection;
import java.util.Date;

import net.elvivia.admin.runtime.XmlRpcTransactionException;

public class UpdateStatement implements Restrictable, Writeable, Executeable {

  private DatabaseAdapter dbAdapter = new DatabaseAdapter();

  private DatabaseTable dbTable;
  private WhereClause where;
  /**
   * Holds text such as "A = 5, B = TRUE", without the SET keyword. setColumnsCount counts the
   * assignments in it.
   */
  private StringBuffer setColumns;
  private int setColumnsCount;

  public UpdateStatement(DatabaseTable table) {
    dbTable = table;
    where = new WhereClause(table);
    setColumns = new StringBuffer();
    setColumnsCount = 0;
  }

  //
  //  Writeable
  //

  public void addSetColumn(String property, Boolean value) {
    // A null value adds nothing, so these methods cannot set a column to NULL; that column is
    // simply left out of the statement.
    if (value == null) {
      return;
    }

    if (setColumnsCount > 0) {
      setColumns.append(", ");
    }
    setColumns.append(dbTable.getColumnName(property));
    setColumns.append(" = ");
    // Boolean.toString gives true or false, which are written as the SQL literals TRUE and FALSE.
    setColumns.append(value.toString().toUpperCase());
    setColumnsCount++;
  }

  public void addSetColumn(String property, String value) {
    if (value == null) {
      return;
    }

    if (setColumnsCount > 0) {
      setColumns.append(", ");
    }
    setColumns.append(dbTable.getColumnName(property));
    setColumns.append(" = ");
    setColumns.append(PostgreSQLUtils.createEscapedString(value));
    setColumnsCount++;
  }

  public void addSetColumn(String property, Integer value) {
    if (value == null) {
      return;
    }

    if (setColumnsCount > 0) {
      setColumns.append(", ");
    }
    setColumns.append(dbTable.getColumnName(property));
    setColumns.append(" = ");
    setColumns.append(value.toString());
    setColumnsCount++;
  }

  public void addSetColumn(String property, Double value) {
    if (value == null) {
      return;
    }

    if (setColumnsCount > 0) {
      setColumns.append(", ");
    }
    setColumns.append(dbTable.getColumnName(property));
    setColumns.append(" = ");
    // The shared format object is locked while formatting, so concurrent statements cannot use it
    // at the same time.
    synchronized (SQLStatement.doubleFormat) {
      setColumns.append(SQLStatement.doubleFormat.format(value.doubleValue()));
    }
    setColumnsCount++;
  }

  public void addSetColumn(String property, Date value) {
    if (value == null) {
      return;
    }

    if (setColumnsCount > 0) {
      setColumns.append(", ");
    }
    setColumns.append(dbTable.getColumnName(property));
    setColumns.append(" = ");
    // The formatted date is wrapped in single quotes to form a SQL string literal.
    setColumns.append('\'');
    synchronized (SQLStatement.sqlDateFormat) {
      setColumns.append(SQLStatement.sqlDateFormat.format(value));
    }
    setColumns.append('\'');
    setColumnsCount++;
  }

  public void addSetColumn(String property, byte[] data) {
    if (data == null) {
      return;
    }

    if (setColumnsCount > 0) {
      setColumns.append(", ");
    }
    setColumns.append(dbTable.getColumnName(property));
    setColumns.append(" = ");
    setColumns.append(PostgreSQLUtils.createByteaString(data));
    setColumnsCount++;
  }


  //
  //  Executeable
  //

  public void execute(Connection connect)
    throws XmlRpcTransactionException {

    // With no assignments there is no valid UPDATE, so nothing runs. Where conditions alone never
    // trigger a statement.
    if (setColumnsCount > 0) {
      StringBuffer sql = new StringBuffer("UPDATE ");
      sql.append(dbTable.getTableName());
      sql.append(" SET ");
      sql.append(setColumns);
      dbAdapter.executeUpdate(connect, sql.toString(), where);
    }
  }


  //
  //  WhereClause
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
}
