/*
 * Names one property to sort by and its direction. The one-argument constructor sorts ascending.
 */
package net.elvivia.admin.runtime;

public class OrderColumn {
	
	private String propertyName;
	private boolean ascending;
	
	public OrderColumn(String name) {
		this.propertyName = name;
		this.ascending = true;
	}
	
	public OrderColumn(String name, boolean ascending) {
		this.propertyName = name;
		this.ascending = ascending;
	}
	
	public boolean isAscending() {
		return ascending;
	}

	public String getPropertyName() {
		return propertyName;
	}
	
}
