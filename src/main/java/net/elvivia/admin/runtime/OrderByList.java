/*
 * Collects the columns a query is ordered by and accepts only property names registered beforehand
 * as selectable. Selectable columns must be registered before order columns are added. reset
 * clears the ordering but keeps the selectable set.
 */
package net.elvivia.admin.runtime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OrderByList {
	
	private List orderByColumns = new ArrayList();
	private Set selectableColumns = new HashSet();
	
	public void reset() {
		orderByColumns = new ArrayList();
	}
	
	public void addOrderByColumn(OrderColumn col) {
		if (selectableColumns.contains(col.getPropertyName())) { // only known columns, keeps arbitrary SQL out of the ordering
			orderByColumns.add(col);
		}
	}
	
	public Iterator getOrderByColumnsIterator() {
		return orderByColumns.iterator();
	}
	
	public void addSelectableColumn( String propertyName) {
		selectableColumns.add(propertyName);
	}
}
