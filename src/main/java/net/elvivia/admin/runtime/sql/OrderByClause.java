/*
 * Appends an ORDER BY clause to a SQL buffer from an OrderByList. Each property is mapped to its
 * table column, and DESC is added for descending ones. Property names must pass an identifier
 * check before they are written into the SQL.
 */
package net.elvivia.admin.runtime.sql;

import java.util.Iterator;

import net.elvivia.admin.runtime.OrderByList;
import net.elvivia.admin.runtime.OrderColumn;

public class OrderByClause {

	public OrderByClause(DatabaseTable table, OrderByList list) {
		orderBy = list;
		dbTable = table;
	}

	public void appendOrderBy(StringBuffer sqlBuffer) {
		// A null list, or one with no columns, appends nothing.
		if (orderBy != null) {
			Iterator orderByColumnsIterator = orderBy.getOrderByColumnsIterator();
			OrderColumn col = null;
			int orderByColumnsCount = 0;
			while (orderByColumnsIterator.hasNext()) {
				if (orderByColumnsCount == 0) {
					sqlBuffer.append(" ORDER BY ");
				} else {
					sqlBuffer.append(", ");
				}
				col = (OrderColumn) orderByColumnsIterator.next();
				String propertyName = col.getPropertyName();
				if (!isIdentifier(propertyName)) {
					throw new IllegalArgumentException("invalid order by property: " + propertyName);
				}
				sqlBuffer.append(dbTable.getColumnName(propertyName));
				if (!col.isAscending()) {
					sqlBuffer.append(" DESC");
				}
				orderByColumnsCount++;
			}
		}
	}

	/**
	 * Accepts only non-empty names made of letters, digits and underscores, and
	 * Character.isLetterOrDigit also admits non-ASCII letters. E.g. "last_name" passes, while
	 * "name desc" fails on the space.
	 */
	private static boolean isIdentifier(String name) {
		if (name == null || name.length() == 0) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!(Character.isLetterOrDigit(c) || c == '_')) {
				return false;
			}
		}
		return true;
	}

	private OrderByList orderBy;
	private DatabaseTable dbTable;
}
