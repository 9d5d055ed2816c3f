/*
 * Dispatches XML-RPC calls for the functions module, and only the function name "list" is
 * accepted. The constructor describes the module's nine properties and builds the display and
 * order-by objects once. Each list call resets and refills those two fields from the request,
 * reads the where properties into a FunctionsData, and expands the object ids into one filter per
 * id. It then calls the backend once per filter and concatenates the rows. Because display and
 * orderBy live on the handler, each call's settings stay in them until the next call resets them.
 */
package net.elvivia.admin.runtime.standardModules.functions;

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

public class FunctionsHandler extends AbstractHandler
{
	private FunctionsBackend backend;
	private DisplayColumns display;
	private OrderByList orderBy;
	private ModuleProperties moduleDescription = new ModuleProperties("functions");

	public ModuleProperties getModuleProperties() { return moduleDescription; }

	public FunctionsHandler( FunctionsBackend backend )
	{
		moduleDescription.addProperty("module","string","implicit","yes","no","mandatory");
		moduleDescription.addProperty("name","string","implicit","yes","no","mandatory");
		moduleDescription.addProperty("description","string","explicit","yes","no","optional");
		moduleDescription.addProperty("read","bool","explicit","yes","no","optional");
		moduleDescription.addProperty("where","bool","explicit","yes","no","optional");
		moduleDescription.addProperty("order","bool","explicit","yes","no","optional");
		moduleDescription.addProperty("write","bool","explicit","yes","no","optional");
		moduleDescription.addProperty("objectid","bool","explicit","yes","no","optional");
		moduleDescription.addProperty("result","bool","explicit","yes","no","optional");
		
		moduleDescription.addFunction("functions","list", true,true,true,false,true,true);

		this.backend = backend;
		display = new DisplayColumns();
		display.addColumnDefinition("module",1);
		display.addColumnDefinition("name",1);
		display.addColumnDefinition("description",2);
		display.addColumnDefinition("read",2);
		display.addColumnDefinition("where",2);
		display.addColumnDefinition("order",2);
		display.addColumnDefinition("write",2);
		display.addColumnDefinition("objectid",2);
		display.addColumnDefinition("result",2);
		
		// Only these nine columns are registered as selectable for ordering; any other requested
		// column is left to OrderByList to handle.
		orderBy = new OrderByList();
		orderBy.addSelectableColumn("module");
		orderBy.addSelectableColumn("name");
		orderBy.addSelectableColumn("description");
		orderBy.addSelectableColumn("read");
		orderBy.addSelectableColumn("where");
		orderBy.addSelectableColumn("order");
		orderBy.addSelectableColumn("write");
		orderBy.addSelectableColumn("objectid");
		orderBy.addSelectableColumn("result");
	}

	public Vector call( Connection dbConnect, XmlRpcSession session, String functionName, XmlRpcTransactionParams callParamLists )
	throws XmlRpcTransactionException
	{
		// Routing needs the exact, case-sensitive name "list". A null functionName also reaches
		// the ServerException, because equals is called on the literal.
		if ("list".equals(functionName)) {
			return callFunctionsListCall(dbConnect, session, callParamLists);
		}
		// unknown function name
		throw new ServerException(ErrorCode.UNKNOWN_FUNCTION_CODE);
	}

	public Vector callFunctionsListCall( Connection dbConnect, XmlRpcSession session, XmlRpcTransactionParams callParamLists )
	throws XmlRpcTransactionException
	{
		Vector listResult = new Vector();

		FunctionsData whereData = new FunctionsData();
		readPropertiesVector(callParamLists.getWhereProps(),whereData);
		
		// The reset comes first so display columns from an earlier request do not carry into this
		// one; the requested names are then added in the order given.
		display.reset();
		String displayProp=null;
		Enumeration displayPropEnum = callParamLists.getDisplayColumns().elements();
		while (displayPropEnum.hasMoreElements()) {
			displayProp = (String)displayPropEnum.nextElement();
			display.addDisplayProperty(displayProp);
			}

		orderBy.reset();
		Enumeration orderByEnum = callParamLists.getOrderColumns().elements();
		Hashtable orderByHash = null;
		while ( orderByEnum.hasMoreElements() ) {
			// Each order entry must be a Hashtable with a "property" String and an "ascending"
			// Boolean. A missing "ascending" throws NullPointerException at booleanValue, and any
			// other type throws ClassCastException.
			orderByHash = (Hashtable)orderByEnum.nextElement();
			orderBy.addOrderByColumn(new OrderColumn(
				(String)orderByHash.get("property"),
				((Boolean)orderByHash.get("ascending")).booleanValue()) );
			}

		// The pattern names module and name as the parts of an object id, and whereData supplies
		// the other filters. Each FunctionsData that parseObjectIdList yields becomes one backend
		// call, so two ids give two calls whose rows are appended in iterator order. If nothing is
		// yielded, the result is an empty Vector.
		Iterator objIterator = parseObjectIdList( callParamLists.getObjectIds(), "{module}.{name}", whereData).iterator();
		while (objIterator.hasNext()) {
			appendResult(
				listResult,
				backend.executeFunctionsListCall( dbConnect,session,(FunctionsData)objIterator.next(),display,orderBy ) );
		}
		return listResult;
	}	
}
