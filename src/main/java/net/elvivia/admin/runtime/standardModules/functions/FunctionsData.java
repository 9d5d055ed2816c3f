/*
 * Holds one row of the functions module: the module, the function name, a description and six
 * Boolean flags. The nine names in attributeNames follow the order of the fields. As
 * TransactionTest shows, a where object with its name set back to null filters by module alone.
 */
package net.elvivia.admin.runtime.standardModules.functions;

import net.elvivia.admin.runtime.GenericData;

/**
 * Data object of the module "functions"; one field per property, reached by GenericData through
 * its get and set methods.
 */
public class FunctionsData extends GenericData {

	/**
	 * getAttributeNames returns this array itself, so every caller shares it and none may change
	 * it.
	 */
	private static final String[] attributeNames = { "module", "name", "description", "read", "where", "order", "write", "objectid", "result" };

	private String module;
	private String name;
	private String description;
	/**
	 * The flags are Boolean objects rather than primitives, so each can also be null.
	 */
	private Boolean read;
	private Boolean where;
	private Boolean order;
	private Boolean write;
	private Boolean objectid;
	private Boolean result;

	public String[] getAttributeNames() {
		return attributeNames;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getRead() {
		return read;
	}

	public void setRead(Boolean read) {
		this.read = read;
	}

	public Boolean getWhere() {
		return where;
	}

	public void setWhere(Boolean where) {
		this.where = where;
	}

	public Boolean getOrder() {
		return order;
	}

	public void setOrder(Boolean order) {
		this.order = order;
	}

	public Boolean getWrite() {
		return write;
	}

	public void setWrite(Boolean write) {
		this.write = write;
	}

	public Boolean getObjectid() {
		return objectid;
	}

	public void setObjectid(Boolean objectid) {
		this.objectid = objectid;
	}

	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}
}
