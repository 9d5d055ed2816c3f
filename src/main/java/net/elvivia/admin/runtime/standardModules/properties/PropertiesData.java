/*
 * Holds one row of the properties module: the owning module, the property name, its type, and the
 * read, query, write and value settings, all kept as strings. The seven names in attributeNames
 * follow the order of the fields.
 */
package net.elvivia.admin.runtime.standardModules.properties;

import net.elvivia.admin.runtime.GenericData;

/**
 * Data object of the module "properties"; one field per property, reached by GenericData through
 * its get and set methods.
 */
public class PropertiesData extends GenericData {

	/**
	 * getAttributeNames returns this shared array itself, so callers must not change it.
	 */
	private static final String[] attributeNames = { "module", "name", "type", "read", "query", "write", "value" };

	private String module;
	private String name;
	private String type;
	/**
	 * Unlike FunctionsData's flags, these settings are text, such as read="implicit", query="yes"
	 * and value="optional" in GeneratorTest's spec.
	 */
	private String read;
	private String query;
	private String write;
	private String value;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getWrite() {
		return write;
	}

	public void setWrite(String write) {
		this.write = write;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
