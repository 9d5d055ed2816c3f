/*
 * Serves the properties module over XML-RPC: it describes the module's seven string properties and
 * its one list function, and answers list requests by handing filters to a PropertiesBackend. A
 * list request fills a PropertiesData filter from the where properties and rebuilds the handler's
 * own display and ordering objects from the request. It then splits the object ids into per-object
 * filters and merges each backend result into one Vector. The display and ordering objects are
 * fields reused across calls, so every list call resets them first.
 */
package net.elvivia.admin.runtime.standardModules.properties;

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

public class PropertiesHandler extends AbstractHandler {

	/**
	 * Supplied through the constructor and queried once per object filter in
	 * callPropertiesListCall.
	 */
	private PropertiesBackend backend;
	private DisplayColumns display;
	private OrderByList orderBy;
	private ModuleProperties moduleDescription;

	public ModuleProperties getModuleProperties() {
		return moduleDescription;
	}

   public PropertiesHandler(PropertiesBackend backend) {
      super();
      moduleDescription = new ModuleProperties("properties");
      moduleDescription.addProperty("module","string","implicit","yes","no","mandatory");
      moduleDescription.addProperty("name","string","implicit","yes","no","mandatory");
      moduleDescription.addProperty("type","string","implicit","yes","no","mandatory");
      moduleDescription.addProperty("read","string","explicit","yes","no","optional");
      moduleDescription.addProperty("query","string","explicit","yes","no","optional");
      moduleDescription.addProperty("write","string","explicit","yes","no","optional");
      moduleDescription.addProperty("value","string","explicit","yes","no","optional");
      // Registers the list function under this module; call dispatches only that name.
      moduleDescription.addFunction("properties","list",true,true,true,false,true,true);

      this.backend = backend;

      display = new DisplayColumns();
      display.addColumnDefinition("module",1);
      display.addColumnDefinition("name",1);
      display.addColumnDefinition("type",1);
      display.addColumnDefinition("read",2);
      display.addColumnDefinition("query",2);
      display.addColumnDefinition("write",2);
      display.addColumnDefinition("value",2);

      orderBy = new OrderByList();
      orderBy.addSelectableColumn("module");
      orderBy.addSelectableColumn("name");
      orderBy.addSelectableColumn("type");
      orderBy.addSelectableColumn("read");
      orderBy.addSelectableColumn("query");
      orderBy.addSelectableColumn("write");
      orderBy.addSelectableColumn("value");
   }

	public Vector call(Connection dbConnect,XmlRpcSession session,String functionName,XmlRpcTransactionParams callParamLists)
   throws XmlRpcTransactionException{
      Vector listResult = new Vector();
      if ("list".equals(functionName)) {
         listResult = callPropertiesListCall(dbConnect,session,callParamLists);
      } else {
         // Any function name other than list, including null, is rejected with the
         // unknown-function code.
         throw new ServerException(ErrorCode.UNKNOWN_FUNCTION_CODE);
      }
      return listResult;
   }

   public Vector callPropertiesListCall(Connection dbConnect,XmlRpcSession session,XmlRpcTransactionParams callParamLists)
   throws XmlRpcTransactionException {
      Vector listResult = new Vector();
      PropertiesData whereData = new PropertiesData();
      readPropertiesVector(callParamLists.getWhereProps(),whereData);

      // The same DisplayColumns object serves every call, so it is reset before this request's
      // columns are added.
      display.reset();
      String displayProp = null;
      Enumeration displayPropEnum = callParamLists.getDisplayColumns().elements();
      while (displayPropEnum.hasMoreElements()) {
         displayProp = (String)displayPropEnum.nextElement();
         display.addDisplayProperty(displayProp);
      }

      orderBy.reset();
      Enumeration orderByEnum = callParamLists.getOrderColumns().elements();
      Hashtable orderByHash = null;
      while (orderByEnum.hasMoreElements()) {
         orderByHash = (Hashtable) orderByEnum.nextElement();
         // Each order entry is a Hashtable whose property key holds a String and whose ascending
         // key must hold a Boolean; the casts and booleanValue require exactly that.
         orderBy.addOrderByColumn(new OrderColumn((String)orderByHash.get("property"),((Boolean)orderByHash.get("ascending")).booleanValue()));
      }

      // The whereData filter and a pattern built from module and name go to parseObjectIdList, and
      // each PropertiesData it returns is queried separately with the shared display and ordering.
      Iterator objIterator = parseObjectIdList(callParamLists.getObjectIds(),"{module}.{name}",whereData).iterator();
      while (objIterator.hasNext()) {
         appendResult(listResult,backend.executePropertiesListCall(dbConnect,session,(PropertiesData)objIterator.next(),display,orderBy));
      }
     return listResult;
   }

}
