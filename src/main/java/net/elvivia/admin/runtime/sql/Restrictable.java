/*
 * Adds where-clause conditions on a statement's properties, with one overload per supported value
 * type.
 */
package net.elvivia.admin.runtime.sql;

import java.util.Date;

import net.elvivia.admin.runtime.XmlRpcTransactionException;

public interface Restrictable {
	public void addWhereColumn(String property, Boolean value);
	public void addWhereColumn(String property, Date date);
	public void addWhereColumn(String property, Integer value);
	public void addWhereColumn(String property, String value) throws XmlRpcTransactionException;
}
