/*
 * Declares the single hook the properties handler calls once per parsed object filter, passing its
 * current display columns and ordering to fetch matching rows.
 */
package net.elvivia.admin.runtime.standardModules.properties;

import java.sql.Connection;
import java.util.Vector;

import net.elvivia.admin.runtime.DisplayColumns;
import net.elvivia.admin.runtime.OrderByList;
import net.elvivia.admin.runtime.XmlRpcSession;

public interface PropertiesBackend {
	public Vector executePropertiesListCall(Connection dbConnect,XmlRpcSession session,PropertiesData whereData, DisplayColumns displayColumns,OrderByList orderByList) throws PropertiesException;
}
