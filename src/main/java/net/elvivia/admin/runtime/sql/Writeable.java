/*
 * Declares the typed setters a statement uses to assign a value to the column behind a property.
 */
package net.elvivia.admin.runtime.sql;

import java.util.Date;

public interface Writeable {

  void addSetColumn(String property, Boolean value);

  void addSetColumn(String property, String value);

  void addSetColumn(String property, Integer value);

  void addSetColumn(String property, Date value);

  void addSetColumn(String property, byte[] data);

}
