/*
 * Base for module handlers: turns call data into GenericData objects and merges partial results.
 * readPropertiesVector copies property/value pairs into a data object. parseObjectIdList expands
 * object ids against a pattern into one data object per id, each cloned from the shared global
 * data. appendResult concatenates the result rows.
 */
package net.elvivia.admin.runtime;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class AbstractHandler implements ModuleHandler {

	public abstract Vector call(Connection connection, XmlRpcSession session, String function, XmlRpcTransactionParams params)
		throws XmlRpcTransactionException;

	/**
	 * Pairs whose value is null are skipped, leaving the attribute as it was.
	 */
	protected void readPropertiesVector(Vector propertiesVector, GenericData dataObject)
		throws XmlRpcTransactionException {
		Enumeration propertiesEnumeration = propertiesVector.elements();
		Hashtable propertyValuePair = null;
		Object value = null;

		while(propertiesEnumeration.hasMoreElements()) {
			propertyValuePair = (Hashtable)propertiesEnumeration.nextElement();
			value = propertyValuePair.get("value");
			if(value != null) {
				dataObject.setAttributeValue(
					(String)propertyValuePair.get("property"), value);
			}
		}
	}

	protected List parseObjectIdList(Vector	objectIds, String objectIdPattern, GenericData	globalData)
		throws XmlRpcTransactionException	{

		List dataObjects = new ArrayList();

		// With no ids, the global data object itself, not a clone, is the only entry, so the call
		// acts on the global data alone.
		if		(objectIds != null	&& objectIds.size()	> 0) {
			Enumeration	idsEnum	= objectIds.elements();
			while		(idsEnum.hasMoreElements())	{
				dataObjects.add(parseObjectId((String)idsEnum.nextElement(), objectIdPattern, globalData));
			}
		}
		else	{
			dataObjects.add(globalData);
		}

		return			dataObjects;
	}

	private GenericData parseObjectId(String objectId, String	objectIdPattern, GenericData	globalData)
		throws	XmlRpcTransactionException	{

		boolean oidContainsRegexp = false;
		// An id wrapped in slashes counts as a regular expression: the slashes are removed for
		// splitting and put back around each extracted value. A lone slash stays literal, because
		// the length must exceed one.
		if (objectId.startsWith("/")	&& objectId.endsWith("/") && objectId.length()	> 1)	{
			oidContainsRegexp		= true;
			objectId	= objectId.substring(1, objectId.length() - 1);
		}

		GenericData idData = globalData.cloneData();

		// The states are 1, reading literal text or an opening brace; 2, taking the attribute
		// name; and 3, waiting for the closing brace. Each literal separator cuts the id at its
		// first occurrence. Example: pattern {user}@{domain} with id u1@dom sets user=u1 at the @,
		// and domain=dom after the loop.
		StringTokenizer tokenizer	= new StringTokenizer(objectIdPattern,	"{}",	true);
		String	token	= null;
		String	lastName	= null;
		int state	= 1;
		while		(tokenizer.hasMoreTokens())	{
			token		= tokenizer.nextToken();
			if	(state	== 1)	{
				if	(token.equals("{"))	{
					state	= 2;
				}
				else	{
					if	(oidContainsRegexp)	{
						idData.setAttributeValue(lastName,	"/" + objectId.substring(0, objectId.indexOf(token))	+ "/");
					}
					else	{
						idData.setAttributeValue(lastName,	objectId.substring(0, objectId.indexOf(token)));
					}
					objectId	= objectId.substring(objectId.indexOf(token)	+ token.length());
				}
			}	else if	(state	== 2)	{
				lastName	= token;
				state	= 3;
			}	else if	(state	== 3)	{
				if	(token.equals("}"))
					state	= 1;
			}
		}
		// Text after the last separator is assigned to the final name only when the pattern ends
		// with a closing brace.
		if	(token.equals("}"))	{
			if	(oidContainsRegexp)	{
				idData.setAttributeValue(lastName,	"/" + objectId	+ "/");
			}
			else	{
				idData.setAttributeValue(lastName,	objectId);
			}
		}

		return idData;
	}

	/**
	 * Results are two-element Vectors whose element 1 is the row Vector. The first call stores
	 * newResult's elements themselves, so later rows are appended to that same Vector in place.
	 */
	protected	void	appendResult(Vector		listResult,	Vector	newResult)	{
		if	(listResult.size() == 0)	{
			listResult.addElement(newResult.get(0));
			listResult.addElement(newResult.get(1));
		}	else	{
			Vector firstPart = (Vector)listResult.get(1);
			Vector	secondPart = (Vector)newResult.get(1);
			firstPart.addAll(secondPart);
		}
	}

}
