/*
 * Server-side handler for the built-in modules module. It registers one string property, name, and
 * one function, list, in its ModuleProperties. A list call works in this order: it fills a where
 * object from the call's where properties, rebuilds the display columns and the sort order, and
 * expands the object ids into where objects. The backend is then queried once per where object,
 * and all rows go into one vector. With no object ids the backend still runs once with the plain
 * where object, which is how a bare modules list returns every module.
 */
package net.elvivia.admin.runtime.standardModules.modules;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import net.elvivia.admin.runtime.AbstractHandler;
import net.elvivia.admin.runtime.DisplayColumns;
import net.elvivia.admin.runtime.ErrorCode;
import net.elvivia.admin.runtime.ModuleProperties;
import net.elvivia.admin.runtime.OrderByList;
import net.elvivia.admin.runtime.OrderColumn;
import net.elvivia.admin.runtime.ServerException;
import net.elvivia.admin.runtime.XmlRpcSession;
import net.elvivia.admin.runtime.XmlRpcTransactionException;
import net.elvivia.admin.runtime.XmlRpcTransactionParams;

/**
 * Handles XML-RPC calls for the "modules" module; only "list" is supported.
 */
public class ModulesHandler extends AbstractHandler {

	private ModulesBackend backend;
	/**
	 * display and orderBy outlive single calls and are reset at the start of each list call, so
	 * their contents belong only to the call in progress.
	 */
	private DisplayColumns display;
	private OrderByList orderBy;
	private ModuleProperties moduleDescription = new ModuleProperties("modules");

	public ModuleProperties getModuleProperties() {
		return moduleDescription;
	}

	public ModulesHandler(ModulesBackend backend) {
		// The values are positional: the name, the type, then the read, query, write and value
		// settings, in the same order as a property element's attributes in GeneratorTest's spec.
		moduleDescription.addProperty("name","string","implicit","yes","no","mandatory");
		moduleDescription.addFunction("modules","list",true,true,true,false,true,true);

		this.backend = backend;
		display = new DisplayColumns();
		display.addColumnDefinition("name",1);

		orderBy = new OrderByList();
		// name is the only column registered as selectable for ordering.
		orderBy.addSelectableColumn("name");
	}

	public Vector call(Connection dbConnect,XmlRpcSession session,String functionName,XmlRpcTransactionParams callParamLists)
	throws XmlRpcTransactionException {
		// Only list is dispatched. Any other name, null included, reaches the ServerException
		// below.
		if ("list".equals(functionName)) {
			return callModulesListCall(dbConnect,session,callParamLists);
		}
		// unknown function name
		throw new ServerException(ErrorCode.UNKNOWN_FUNCTION_CODE);
	}

	public Vector callModulesListCall(Connection dbConnect,XmlRpcSession session,XmlRpcTransactionParams callParamLists)
	throws XmlRpcTransactionException {
		Vector listResult = new Vector();
		ModulesData whereData = new ModulesData();
		// readPropertiesVector comes from AbstractHandler and copies the client's where properties
		// into whereData.
		readPropertiesVector(callParamLists.getWhereProps(),whereData);

		// Reset first, so the columns of an earlier call on this handler do not carry over.
		display.reset();
		Enumeration displayPropEnum = callParamLists.getDisplayColumns().elements();
		while (displayPropEnum.hasMoreElements()) {
			display.addDisplayProperty((String)displayPropEnum.nextElement());
		}

		orderBy.reset();
		Enumeration orderByEnum = callParamLists.getOrderColumns().elements();
		Hashtable orderByHash = null;
		while (orderByEnum.hasMoreElements()) {
			orderByHash = (Hashtable)orderByEnum.nextElement();
			// Each entry must be a Hashtable holding a String under property and a Boolean under
			// ascending. If ascending is missing, booleanValue is called on null and throws.
			orderBy.addOrderByColumn(new OrderColumn((String)orderByHash.get("property"),((Boolean)orderByHash.get("ascending")).booleanValue()));
		}

		// Object ids are split along the pattern {name} into where objects based on whereData.
		Iterator objIterator = parseObjectIdList(callParamLists.getObjectIds(),"{name}",whereData).iterator();
		while (objIterator.hasNext()) {
			// The rows of every backend call are appended to the one result, in object id order.
			appendResult(listResult,backend.executeModulesListCall(dbConnect,session,(ModulesData)objIterator.next(),display,orderBy));
		}
		return listResult;
	}
}
