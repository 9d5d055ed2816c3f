/*
 * Collects the parts of a module call and hands them out as one Hashtable keyed module, function,
 * read, order, where, set, unset, params and objectid. Set and where entries are Hashtables with
 * the keys property and value, the shape that AbstractHandler.readPropertiesVector reads back.
 * prepare is left to subclasses.
 */
package net.elvivia.admin.runtime;

import java.util.Hashtable;
import java.util.Vector;

public abstract class AbstractCall {

	private String module;
	private String function;
	private Vector displayCols;
	private Vector orderCols;
	private Vector unsetProps;
	private Vector whereProps;
	private Vector setProps;
	private Vector functParams;
	private Vector objectIds;

	protected AbstractCall(String module, String function) {
		this.module = module;
		this.function = function;
		displayCols = new Vector();
		orderCols = new Vector();
		whereProps = new Vector();
		setProps = new Vector();
		functParams = new Vector();
		unsetProps = new Vector();
		objectIds = new Vector();
	}

	/**
	 * A null value adds no entry, so a property can be passed unconditionally and is left out when
	 * it has no value; addWhereProperty follows the same rule.
	 */
	protected void addSetProperty(String propName, Object propValue) {
		if(propValue != null) {
			Hashtable propHash = new Hashtable();
			propHash.put("property", propName);
			propHash.put("value", propValue);
			setProps.addElement(propHash);
		}
	}
	
	protected void addUnsetProperty(String propName) {
	    unsetProps.addElement(propName);	    
	}

	protected void addWhereProperty(String propName, Object propValue) {
		if(propValue != null) {
			Hashtable propHash = new Hashtable();
			propHash.put("property", propName);
			propHash.put("value", propValue);
			whereProps.addElement(propHash);
		}
	}
	
	public void addDisplayColumn(String propName) {
		displayCols.addElement(propName);
	}
	
	/**
	 * Each column becomes a Hashtable holding property and a Boolean ascending flag, kept in the
	 * order of the calls.
	 */
	public void addOrderByColumn(String propName, boolean ascending) {
		Hashtable orderByCol = new Hashtable();
		orderByCol.put("property", propName);
		orderByCol.put("ascending", new Boolean(ascending));
		orderCols.addElement(orderByCol);
	}

	/**
	 * The map holds the live Vectors, not copies, so columns or ids added after this call also
	 * appear in a hash already returned.
	 */
	public Hashtable getCallHash() {
		Hashtable callHash = new Hashtable();
		callHash.put("module", module);
		callHash.put("function", function);
		callHash.put("read", displayCols);
		callHash.put("order", orderCols);
		callHash.put("where", whereProps);
		callHash.put("set", setProps);
		callHash.put("unset", unsetProps);
		callHash.put("params", functParams);
		callHash.put("objectid", objectIds);
		return callHash;
	}

	public void addObjectId(String objectId) {
		objectIds.addElement(objectId);
	}


	public abstract void prepare();
}
