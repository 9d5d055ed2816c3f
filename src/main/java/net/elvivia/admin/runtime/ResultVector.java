/*
 * Holds query results as a vector of column headers, a vector of row vectors, and a hash from
 * header name to column index. It is built either empty from display columns or from a two-element
 * vector in the layout that getResult produces. Results can therefore round-trip through that
 * plain Vector form.
 */
package net.elvivia.admin.runtime;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class ResultVector {
	
	private Vector columnHeaders;
	private Hashtable columnIndexHash;
	private Vector rows;
	
	public ResultVector(DisplayColumns display) {
		this.rows = new Vector();
		this.columnHeaders = new Vector();
		this.columnIndexHash = new Hashtable();
		Iterator i = display.getDisplayColumnsIterator();
		int count = 0;
		String property = null;
		while (i.hasNext()) {
			property = (String) i.next();
			columnHeaders.addElement(property);
			columnIndexHash.put(property, new Integer(count));
			count++;
		}
	}
	
	/**
	 * Expects result.get(0) to hold the headers and result.get(1) the rows. Both vectors are used
	 * as given, so later setValue calls change the caller's vectors.
	 */
	public ResultVector(Vector result) {
		this.columnHeaders = (Vector)result.get(0);
		this.rows = (Vector)result.get(1);
		columnIndexHash = new Hashtable();
		for (int i = 0; i < columnHeaders.size(); i++)
			columnIndexHash.put(columnHeaders.get(i), new Integer(i));
	}
	
	public int size() {
		return rows.size();
	}
	
	/**
	 * Returns null for a row index past the end or an unknown property. A negative row index is
	 * not checked and makes Vector.get throw.
	 */
	public Object get(int rowIdx, String property) {
		if (rowIdx >= rows.size()) return null;
		Vector row = (Vector) rows.get(rowIdx);
		int colIndx = findColumnIndex(property);
		if (colIndx >= 0) 
			return row.get(colIndx);
		else 
			return null;
	}
	
	public int findColumnIndex(String property) {
		Object idxObject = columnIndexHash.get(property);
		if (idxObject != null)
			return ((Integer)idxObject).intValue();
		else
			return -1;
	}
	
	public int numberOfColumns() {
		return columnHeaders.size();
	}
	
	public String getPropertyName(int columnNum) {
		return (String)columnHeaders.get(columnNum);
	}
	
	public void setValue(int recordNum, String propertyName, Object dbValue){
		setValue(recordNum, findColumnIndex(propertyName), dbValue);
	}

	/**
	 * Missing rows up to recordNum are added, each prefilled with "" in every column, and null is
	 * stored as "". Example: with 2 rows, setValue(4, 0, x) adds rows 2, 3 and 4 and sets column 0
	 * of row 4. An unknown property gives column -1, and setElementAt then throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void setValue(int recordNum, int columnIndex, Object dbValue){
		if (dbValue == null)
			dbValue = "";
		Vector row = null;
		while(rows.size() <= recordNum){
			rows.addElement(makeRowVector());
		}
		row = (Vector)rows.get(recordNum);
		row.setElementAt(dbValue, columnIndex);
	}
	
	private Vector makeRowVector(){
		Vector row = new Vector();
		for (int i = 0; i < columnHeaders.size(); i++){
			row.addElement("");
		}
		return row;
	}
	
	/**
	 * Wraps the live header and row vectors rather than copies.
	 */
	public Vector getResult() {
		Vector result = new Vector();
		result.addElement(columnHeaders);
		result.addElement(rows);
		return result;
	}

}
