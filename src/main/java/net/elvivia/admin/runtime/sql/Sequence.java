/*
 * Creates, advances and drops the database sequence that the table names for one property,
 * starting at the given value. Each operation builds one SQL statement and hands it to a
 * DatabaseAdapter. The NEXTVAL('name') form used for the next value is PostgreSQL syntax.
 */
package net.elvivia.admin.runtime.sql;

import java.sql.Connection;

import net.elvivia.admin.runtime.XmlRpcTransactionException;

public class Sequence implements Createable {

  private DatabaseAdapter dbAdapter;

  private DatabaseTable dbTable;
  private String property;
  private int start;

  public Sequence(DatabaseTable table, String property, int start) {
    dbTable = table;
    dbAdapter = new DatabaseAdapter();
    this.property = property;
    this.start = start;
  }

  public void createDatabaseObject(Connection connect)
    throws  XmlRpcTransactionException  {
    StringBuffer sqlBuff = new StringBuffer("CREATE SEQUENCE ");
    sqlBuff.append(dbTable.getSequenceName(property));
    sqlBuff.append(" START ");
    sqlBuff.append(start);

    dbAdapter.executeUpdate(connect, sqlBuff.toString());
  }

  public int nextValue(Connection connect) throws XmlRpcTransactionException {
    StringBuffer sqlBuff = new StringBuffer("SELECT NEXTVAL ('");
    sqlBuff.append(dbTable.getSequenceName(property));
    sqlBuff.append("')");

    // For a sequence created with start 100, the first call returns 100 and each later call
    // returns one more.
    return dbAdapter.executeNextValue(connect, sqlBuff.toString());
  }

  public void dropDatabaseObject(Connection connect) throws XmlRpcTransactionException {
    String dropStmt = "DROP SEQUENCE " + dbTable.getSequenceName(property);

    dbAdapter.executeUpdate(connect, dropStmt);
  }

}
