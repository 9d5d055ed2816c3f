package net.elvivia.admin.runtime.standardModules.modules;

import net.elvivia.admin.runtime.GenericData;

/**
 * Data object of the module "modules"; one field per property, reached by GenericData through
 * its get and set methods.
 */
public class ModulesData extends GenericData {

	/**
	 * The module's only property. It matches getName and setName and the "{name}" object id
	 * pattern in ModulesHandler.
	 */
	private static final String[] attributeNames = { "name" };

	private String name;

	public String[] getAttributeNames() {
		return attributeNames;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
