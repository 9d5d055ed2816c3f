/*
 * Small string helpers that build accessor names and directory paths.
 */
package net.elvivia.admin.runtime;

public class Utils 
{	
	/**
	 * Null and empty input come back unchanged; otherwise only the first character is upper-cased,
	 * so "name" becomes "Name" and setterName gives "setName".
	 */
	public static String upperFirstLetter( String aString) {
		String upper = aString;
		if( aString != null && aString.length() > 0) {
			String firstLetter = aString.substring( 0, 1);
			upper = firstLetter.toUpperCase() + aString.substring( 1);
		}
		return upper;
	}
	
	public static String setterName( String propertyName) {
		return "set" + upperFirstLetter( propertyName);	
	}
	
	public static String getterName( String propertyName) {
		return "get" + upperFirstLetter( propertyName);	
	}
	
	/**
	 * For example, "a.b.c" becomes "a/b/c".
	 */
	public static String makePackageDir( String outputPackage) {
		return outputPackage.replace( '.', '/');	
	}	
}
