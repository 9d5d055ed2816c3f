package net.elvivia.admin.runtime;

public class Utils 
{	
	public static String upperFirstLetter( String aString) {
		String upper = aString;
		if( aString != null && aString.length() > 0) {
			String firstLetter = aString.substring( 0, 1);
			upper = new StringBuffer().append( firstLetter.toUpperCase())
				.append( aString.substring( 1)).toString();
		}
		return upper;
	}
	
	public static String setterName( String propertyName) {
		return new StringBuffer().append( "set").append( upperFirstLetter( propertyName)).toString();	
	}
	
	public static String getterName( String propertyName) {
		return new StringBuffer().append( "get").append( upperFirstLetter( propertyName)).toString();	
	}
	
	public static String makePackageDir( String outputPackage) {
		return outputPackage.replace( '.', '/');	
	}	
}
