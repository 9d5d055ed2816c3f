/*
 * Gathers equality and regular-expression conditions keyed by property and writes them as a WHERE
 * clause into a caller's SQL buffer. The typed add methods store non-null values in one table. A
 * string enclosed in slashes goes into a second table with the slashes removed. appendWhere writes
 * all equality conditions first and then all regex ones, joined with AND. It writes nothing when
 * both tables are empty.
 */
package net.elvivia.admin.runtime.sql;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import net.elvivia.admin.runtime.XmlRpcTransactionException;

public class WhereClause implements Restrictable {

  private DatabaseTable table;
  /**
   * Keyed by property, so adding a second condition for the same property replaces the first. A
   * Hashtable does not enumerate in insertion order, so the conditions may appear in any order.
   */
  private Hashtable whereColumns;
  private Hashtable regularExpressions;

  public WhereClause(DatabaseTable table) {
    this.table = table;
    whereColumns = new Hashtable();
    regularExpressions = new Hashtable();
  }

  //
  //  where clause
  //

  public void addWhereColumn(String property, Boolean value) {
    addWhereUntyped(property, value);
  }

  public void addWhereColumn(String property, Integer value) {
    addWhereUntyped(property, value);
  }

  public void addWhereColumn(String property, Double value) {
    addWhereUntyped(property, value);
  }

  public void addWhereColumn(String property, String value)
    throws XmlRpcTransactionException {

    if (value != null) {
      // a value enclosed in slashes is matched as a regular expression
      if ( value.startsWith("/") && value.endsWith("/") && value.length() > 1) {
        addRegularExpression(property, value);
      } else {
        addWhereUntyped(property, value);
      }
    }
  }

  public void addWhereColumn(String property, Date value) {
    addWhereUntyped(property, value);
  }

  public void appendWhere(StringBuffer sqlBuffer) {

    // Counts the conditions written so far across both loops, so the first one gets WHERE and
    // every later one gets AND.
    int columnNumber = 0;

    if (whereColumns.size() > 0) {

      Enumeration whereKeys = whereColumns.keys();
      while (whereKeys.hasMoreElements()) {
        String property = (String)whereKeys.nextElement();
        Object value = whereColumns.get(property);

        // Only these five types are written. A value of any other type is skipped and gets no
        // connective.
        if (value instanceof Boolean || value instanceof Integer || value instanceof String
            || value instanceof Double || value instanceof Date) {

          if (columnNumber == 0) {
            sqlBuffer.append(" WHERE ");
          } else {
            sqlBuffer.append(" AND ");
          }
          sqlBuffer.append(table.getColumnName(property));
          sqlBuffer.append(" = ");
          if (value instanceof Boolean) {
            sqlBuffer.append(value.toString().toUpperCase());
          }
          if (value instanceof Integer) {
            sqlBuffer.append(value.toString());
          }
          if (value instanceof String) {
            sqlBuffer.append(PostgreSQLUtils.createEscapedString((String)value));
          }
          // written as InsertStatement and UpdateStatement write them
          if (value instanceof Double) {
            synchronized (SQLStatement.doubleFormat) {
              sqlBuffer.append(SQLStatement.doubleFormat.format(((Double)value).doubleValue()));
            }
          }
          if (value instanceof Date) {
            sqlBuffer.append('\'');
            synchronized (SQLStatement.sqlDateFormat) {
              sqlBuffer.append(SQLStatement.sqlDateFormat.format((Date)value));
            }
            sqlBuffer.append('\'');
          }
          columnNumber++;
        }
      }
    }

    if (regularExpressions.size() > 0) {

      Enumeration regexpsEnum = regularExpressions.keys();
      while (regexpsEnum.hasMoreElements()) {

        if (columnNumber == 0) {
          sqlBuffer.append(" WHERE ");
        } else {
          sqlBuffer.append(" AND ");
        }

        String property = (String)regexpsEnum.nextElement();
        sqlBuffer.append(table.getColumnName(property));

        Object value = regularExpressions.get(property);
        if (value instanceof Boolean) {
          sqlBuffer.append(" = ");
          sqlBuffer.append(value.toString().toUpperCase());
        }
        if (value instanceof Integer) {
          sqlBuffer.append(" = ");
          sqlBuffer.append(value.toString());
        }
        if (value instanceof String) {
          // ~ is PostgreSQL's case-sensitive regex match, so a stored ^ab gives a condition on the
          // column with ~ and the pattern passed through createEscapedString.
          sqlBuffer.append(" ~ ");
          sqlBuffer.append(PostgreSQLUtils.createEscapedString((String)value));
        }
        columnNumber++;
      }
    }
  }

  //
  //  private helpers
  //

  private void addWhereUntyped(String property, Object value) {
    if (value != null) {
      // Null values are dropped, so passing null adds no condition and leaves any earlier value
      // for that property in place.
      whereColumns.put(property, value);
    }
  }

  private void addRegularExpression(String property, String value)
    throws XmlRpcTransactionException {

    int len = value.length();
    String regexp = value.substring(1, len - 1);

    regularExpressions.put(property, regexp);

  }
}
