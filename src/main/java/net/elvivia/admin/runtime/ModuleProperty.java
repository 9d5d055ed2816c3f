/*
 * Immutable description of one module property as six strings: the name, the type, and the read,
 * query, write and value modes. The constants list the values the code recognises. The constructor
 * does not check them, so any string is stored as given.
 */
package net.elvivia.admin.runtime;

public class ModuleProperty {

	/**
	 * These are the expected values of the type field.
	 */
	public static final String TYPE_BOOL = "bool";
	public static final String TYPE_DATE = "date";
	public static final String TYPE_INT = "int";
	public static final String TYPE_STRING = "string";
	public static final String TYPE_BASE64 = "base64";

	public static final String READ_EXPLICIT = "explicit";
	public static final String READ_IMPLICIT = "implicit";
	public static final String READ_NO = "no";

	public static final String QUERY_YES = "yes";
	public static final String QUERY_NO = "no";

	public static final String WRITE_YES = "yes";
	public static final String WRITE_NO = "no";
	public static final String WRITE_ONCE = "once";

	public static final String VALUE_OPTIONAL = "optional";
	public static final String VALUE_MANDATORY = "mandatory";
	public static final String VALUE_AUTO = "auto";

	
	
	private String name;
	private String type;
	private String read;
	private String query;
	private String write;
	private String value;
	
	public ModuleProperty(String name, String type, String read, String query, String write, String value) {
		this.name = name;
		this.type = type;
		this.read = read;
		this.query = query;
		this.write = write;
		this.value = value;
	}

	public String getName() {
		return name;
	}
	
	public String getQuery() {
		return query;
	}
	
	public String getRead() {
		return read;
	}
	
	public String getType() {
		return type;
	}
	
	public String getValue() {
		return value;
	}
	
	public String getWrite() {
		return write;
	}

	/**
	 * True for "explicit" or "implicit"; "no", null and any other string give false. equals is
	 * called on the constant, so a null field does not throw.
	 */
	public boolean isRead() {
		return READ_EXPLICIT.equals(read) || READ_IMPLICIT.equals(read);
	}

	/**
	 * Only "yes" counts, and the comparison is case-sensitive, so "Yes" gives false.
	 */
	public boolean isQuery() {
		return QUERY_YES.equals(query);
	}

}
