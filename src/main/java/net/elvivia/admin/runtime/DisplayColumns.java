/*
 * Tracks which columns a listing shows: implicit columns are shown by default, explicit ones only
 * on request, and write-only ones never. The first addDisplayProperty replaces the defaults with
 * the requested columns, and reset brings the defaults back.
 */
package net.elvivia.admin.runtime;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class DisplayColumns {
	public	static	final	int	FLAG_READ_IMPLICIT = 1;
	public	static	final	int	FLAG_READ_EXPLICIT = 2;
	public	static	final	int	FLAG_READ_NO = 3;

	private	Set implicitColumns = new LinkedHashSet();
	private	Set explicitColumns = new LinkedHashSet();
	private	Set writeOnlyColumns = new LinkedHashSet();
	private	Set displayColumns = new LinkedHashSet();
	private	boolean showDefaults = true;

	/**
	 * Any other flag value records nothing.
	 */
	public	void	addColumnDefinition(String columnName, int readFlag) {
		if (readFlag == FLAG_READ_IMPLICIT) {
			implicitColumns.add(columnName);
			displayColumns.add(columnName);
		}
		if (readFlag == FLAG_READ_EXPLICIT)
			explicitColumns.add(columnName);
		if (readFlag == FLAG_READ_NO)
			writeOnlyColumns.add(columnName);
	}

	/**
	 * Example: with implicit {a} and explicit {b}, adding b leaves only b shown. Unknown or
	 * write-only names are ignored.
	 */
	public void addDisplayProperty(String columnName) {
		if (showDefaults) {
			showDefaults = false;
			displayColumns = new LinkedHashSet();
		}
		if ((!writeOnlyColumns.contains(columnName)) && (implicitColumns.contains(columnName) || explicitColumns.contains(columnName)))
			displayColumns.add(columnName);
	}

	public Iterator getDisplayColumnsIterator() {
		return displayColumns.iterator();
	}

	public void	reset() {
	  displayColumns	= new LinkedHashSet(implicitColumns);
		showDefaults		= true;
	}
}
