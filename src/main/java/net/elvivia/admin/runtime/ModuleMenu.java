/*
 * A serializable menu for one module: its name plus item strings kept in insertion order. getItems
 * returns the live vector, so changes made to it alter the menu.
 */
package net.elvivia.admin.runtime;

import java.io.Serializable;
import java.util.Vector;

public class ModuleMenu implements Serializable {

	private static final long serialVersionUID = 5040955251807880928L;

	private String name;
	private Vector menu;
	
	public ModuleMenu(String moduleName) {
		this.name = moduleName;
		menu = new Vector();
	}
	
	public void addItem(String item) {
		menu.addElement(item);
	}
	
	public Vector getItems() {
		return menu;
	}
	
	public String getModuleName() {
		return name;
	}

}
