/*
 * Holds the description of one callable module function: its module and function names, which
 * parameter lists it takes, whether it returns a result, and a package name that is set
 * afterwards. Class, data-object and file names are derived from the module and function names.
 * setPackage must be called before getFileName, since the file path is built from the stored
 * package.
 */
package net.elvivia.admin.runtime;

public class Function {
	
	private String module;
	private String name;
	private boolean hasReadList;
	private boolean hasWhereList;
	private boolean hasOrderList;
	private boolean hasWriteList;
	private boolean hasIdList;
	private boolean hasResult;
	
	private String packageName;
	
	public Function(String module, String name) {
		this.module = module;
		this.name = name;
	}
	
	/**
	 * hasDisplayList is stored in hasReadList and hasSetList in hasWriteList. The two-argument
	 * constructor leaves every flag false.
	 */
	public Function(String module, String name, boolean hasDisplayList, boolean hasWhereList, 
			boolean hasOrderList, boolean hasSetList, boolean hasIdList, boolean hasResult) {
		this.module = module;
		this.name = name;
		this.hasReadList = hasDisplayList;
		this.hasWhereList = hasWhereList;
		this.hasOrderList = hasOrderList;
		this.hasWriteList = hasSetList;
		this.hasIdList = hasIdList;
		this.hasResult = hasResult;
	}
	
	public String getModule() {
		return module;
	}
	
	public String getName() {
		return name;
	}

	/**
	 * Concatenates the module and function names, each passed through Utils.upperFirstLetter, and
	 * appends the fixed suffix "Call". getClassName(suffix) builds the same name with a chosen
	 * suffix instead.
	 */
	public String getClassName() {
		return Utils.upperFirstLetter(module) + Utils.upperFirstLetter(name) + "Call";
	}
	
	public String getClassName(String suffix) {
		return Utils.upperFirstLetter(module) + Utils.upperFirstLetter(name) + suffix;
	}

	public String getDataObjectName() {
		return Utils.upperFirstLetter(module) + "Data";
	}
	
	public void setPackage(String packageName) {
		this.packageName = packageName;
	}
	
	public String getPackage() {
		return packageName;
	}

	/**
	 * Uses packageName as set by setPackage. Before that call it is null and is passed to
	 * Utils.makePackageDir unchanged.
	 */
	public String getFileName(String suffix) {
		return Utils.makePackageDir(packageName) + "/" + getClassName(suffix) + ".java";
	}

	public boolean isHasReadList() {
		return hasReadList;
	}

	public boolean isHasIdList() {
		return hasIdList;
	}

	public boolean isHasOrderList() {
		return hasOrderList;
	}

	public boolean isHasResult() {
		return hasResult;
	}

	public boolean isHasWriteList() {
		return hasWriteList;
	}

	public boolean isHasWhereList() {
		return hasWhereList;
	}
}
