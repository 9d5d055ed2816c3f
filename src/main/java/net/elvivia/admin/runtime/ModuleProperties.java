/*
 * Describes one module: its name, its property definitions in insertion order, and its functions
 * keyed by function name.
 */
package net.elvivia.admin.runtime;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

public class ModuleProperties {
	
	private String name;
	private Vector properties;
	private Hashtable functions;
	
	public ModuleProperties(String moduleName) {
		this.name = moduleName;
		this.properties = new Vector();
		functions = new Hashtable();
	}
	
	public String getModuleName() {
		return name;
	}
	
	public void addProperty(String name, String type, String read, String query, String write, String value) {
		properties.addElement(new ModuleProperty(name, type, read, query, write, value));
	}
	
	/**
	 * The key is the function name alone, so adding a second function with the same name replaces
	 * the first. The module argument is stored in the Function and need not equal this module's
	 * name.
	 */
	public void addFunction(String module, String function, boolean hasReadList, 
			boolean hasWhereList, boolean hasOrderList, 
			boolean hasWriteList, boolean hasIdList, boolean hasResult) {
		functions.put(function, new Function(module, function, hasReadList, hasWhereList, hasOrderList, hasWriteList, hasIdList, hasResult));
	}
	
	public Vector getProperties() {
		return properties;
	}
	
	/**
	 * Returns null for an unknown name. The values view from getFunctions has no defined order.
	 */
	public Function getFunction(String function) {
		return (Function) functions.get(function);
	}
	
	public Collection getFunctions() {
		return functions.values();
	}

}
