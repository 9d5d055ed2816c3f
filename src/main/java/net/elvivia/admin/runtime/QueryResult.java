/*
 * Holds a tabular query result as a vector of column header names plus a vector of row vectors,
 * with a hashtable mapping each header to its column position. It is built empty from display
 * columns, or around a two-element vector of headers then rows, and getResult packs it back into
 * that same shape. Values are read and written by row index and by column name or index.
 */
package net.elvivia.admin.runtime;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class QueryResult
{
	private Vector columnHeaders;
	private Hashtable columnIndexHash;
	private Vector rows;
	
	public QueryResult(DisplayColumns display)
	{
		rows=new Vector();
		columnHeaders=new Vector();
		columnIndexHash=new Hashtable();
		Iterator displayColsIterator=display.getDisplayColumnsIterator();
		int count=0;
		String property=null;
		while(displayColsIterator.hasNext())
		{
			property=(String)displayColsIterator.next();
			columnHeaders.addElement(property);
			// Columns are numbered in the iterator's order, starting at zero.
			columnIndexHash.put(property,new Integer(count));
			count++;
		}
	}
	
	public QueryResult(Vector transactionResult,int callIndex)
	{
		// Each call's entry is itself a headers-then-rows pair.
		Vector callResult=(Vector)transactionResult.get(callIndex);
		
		columnHeaders=(Vector)callResult.get(0);
		rows=(Vector)callResult.get(1);
		columnIndexHash=new Hashtable();
		for(int i=0;i<columnHeaders.size();i++)
			columnIndexHash.put(columnHeaders.get(i),
			                    new Integer(i));
	}

	public QueryResult(Vector callResult)
	{
		columnHeaders=(Vector)callResult.get(0);
		rows=(Vector)callResult.get(1);
		columnIndexHash=new Hashtable();
		for(int i=0;i<columnHeaders.size();i++)
			columnIndexHash.put(columnHeaders.get(i),
			                    new Integer(i));
	}
	
	public int size()
	{
		return rows.size();
	}

	public Object getValue(int rowIdx,String property)
	{
		// A row past the end yields null instead of an exception, as does an unknown property.
		if(rowIdx>=rows.size())
                        return null;

		Vector row=(Vector)rows.get(rowIdx);
		int colIndx=findColumnIndex(property);

		if(colIndx>=0)
			return row.get(colIndx);

		return null;
	}
	
	public int findColumnIndex(String property)
	{
		Object idxObject=columnIndexHash.get(property);
		
		if(idxObject!=null)
			return ((Integer)idxObject).intValue();
			
		// Minus one marks a property with no column.
		return -1;
	}
	
	public int numberOfColumns()
	{
		return columnHeaders.size();
	}
	
	public String getPropertyName(int columnNum)
	{
		return (String)columnHeaders.get(columnNum);
	}
	
	public void setValue(int recordNum,String propertyName,Object dbValue)
	{
		setValue(recordNum,findColumnIndex(propertyName),dbValue);
	}
	
	public void setValue(int recordNum,int columnIndex,Object dbValue)
	{
		// Null is stored as an empty string, the same blank that makeRowVector fills in.
		if(dbValue==null)
			dbValue="";
		Vector row=null;

		// Writing past the last row appends blank rows; for example, recordNum 3 with one row
		// appends three.
		while(rows.size()<=recordNum)
		{
			rows.addElement(makeRowVector());
		}
			
		row=(Vector)rows.get(recordNum);
		row.setElementAt(dbValue,columnIndex);
	}
	
	public Vector getResult()
	{
		Vector result=new Vector();
		
		// The internal vectors are added by reference, so changes through the result show here.
		result.addElement(columnHeaders);
		result.addElement(rows);
		
		return result;
	}
	
	private Vector makeRowVector()
	{
		Vector row=new Vector();
		
		for(int i=0;i<columnHeaders.size();i++)
			row.addElement("");
			
		return row;
	}
}
