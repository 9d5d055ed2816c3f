/*
 * Base for the web modules: maps checkbox-style request parameters onto query data, display
 * columns and ordering, renders templates, and checks the session. The parameter helpers look for
 * names ending in a fixed suffix and strip it to get the attribute name. For where and write, they
 * then read a companion parameter for the value. Velocity logging is routed through Utils.log with
 * this object, so messages go under the concrete subclass.
 */
package net.elvivia.admin.runtime;

import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogChute;

public abstract class AbstractWebGUI implements Serializable, LogChute {

	public void init(RuntimeServices rs) {}
	public boolean isLevelEnabled(int level) { return true; }
	public void log(int level, String message) { net.elvivia.admin.generator.Utils.log(this, level, message, null); }
	public void log(int level, String message, Throwable t) { net.elvivia.admin.generator.Utils.log(this, level, message, t); }

	public abstract void  prepare(String			module,String	function,HttpServletRequest			request,HttpServletResponse			response)
	throws ServletException;
	public abstract void			execute(String			function,HttpServletRequest			request,HttpServletResponse			response)
	throws ServletException;

	public abstract ModuleMenu	getMenu();

	/**
	 * Example: a parameter mail_where_check, with its 12-character suffix removed, gives the
	 * attribute mail, which is set to the value of mail_where_pattern. Parameters without the
	 * suffix are ignored.
	 */
	protected	GenericData		getWhereData(HttpServletRequest	request,GenericData	data)
	throws XmlRpcTransactionException {
		String			attributeName			= null;
		Enumeration attributeNames	= request.getParameterNames();
		while		(attributeNames.hasMoreElements())	{
			attributeName	= (String)attributeNames.nextElement();
			if	(attributeName.endsWith("_where_check"))		{
				attributeName	= attributeName.substring(0,	attributeName.length()	- 12);
				data.setAttributeValue(attributeName,request.getParameter(attributeName	+ "_where_pattern"));
			}
		}

		return data;
	}

	/**
	 * Same scheme as getWhereData: _write_check is also 12 characters long, and the value comes
	 * from name_write_value.
	 */
	protected	GenericData		getWriteData(HttpServletRequest	request,GenericData	data)
	throws XmlRpcTransactionException {
		String			attributeName			= null;
		Enumeration attributeNames	= request.getParameterNames();
		while		(attributeNames.hasMoreElements())	{
			attributeName	= (String)attributeNames.nextElement();
			if	(attributeName.endsWith("_write_check"))		{
				attributeName	= attributeName.substring(0,	attributeName.length()	- 12);
				data.setAttributeValue(attributeName,request.getParameter(attributeName	+ "_write_value"));
			}
		}

		return data;
	}

	/**
	 * The _read_check suffix has 11 characters; the first match makes DisplayColumns drop its
	 * default columns.
	 */
	protected	DisplayColumns	getDisplayColumns(HttpServletRequest	request,DisplayColumns	defaultDisplayColumns)	{

		String			attributeName			= null;
		Enumeration attributeNames	= request.getParameterNames();
		while		(attributeNames.hasMoreElements())	{
			attributeName	= (String)attributeNames.nextElement();
			if	(attributeName.endsWith("_read_check"))
				defaultDisplayColumns.addDisplayProperty(attributeName.substring(0,	attributeName.length()	- 11));
		}

		return defaultDisplayColumns;
	}

	/**
	 * Columns are appended in the order getParameterNames yields, which the servlet API leaves
	 * unspecified.
	 */
	protected	OrderByList			getOrderByList(HttpServletRequest	request,OrderByList	defaultOrderByList)	{

		String			attributeName			= null;
		Enumeration attributeNames	= request.getParameterNames();
		while		(attributeNames.hasMoreElements())	{
			attributeName	= (String)attributeNames.nextElement();
			if	(attributeName.endsWith("_order_check"))		{
				defaultOrderByList.addOrderByColumn(new OrderColumn(attributeName.substring(0,	attributeName.length()	- 12)));
			}
		}

		return defaultOrderByList;
	}

	protected	String					mergeTemplate(String	tmplName, Map	tmplParams)
	throws Exception, ResourceNotFoundException, ParseErrorException,
	MethodInvocationException, IOException {

		return net.elvivia.admin.generator.Utils.mergeTemplate(tmplName, tmplParams, this);
	}

	/**
	 * An active session is touched and returned. Otherwise the login page is written to the
	 * response and ServerException is thrown, so callers stop handling the request. The code is
	 * TICKET_ERROR_CODE once the page was printed, or TEMPLATE_ERROR_CODE if rendering or writing
	 * failed.
	 */
	protected	XmlRpcSession		getSession(HttpServletRequest			request,
	HttpServletResponse			response)
	throws ServerException	{
		HttpSession session = request.getSession();
		XmlRpcSession	xmlRpcSession = (XmlRpcSession)session.getAttribute("xmlrpcsession");

		if	(xmlRpcSession != null && xmlRpcSession.isActive())	{
			xmlRpcSession.touch();
			return xmlRpcSession;
		}	else	{
			Map	tmplParams = new HashMap();
			tmplParams.put("menu", session.getAttribute("menu"));
			try	{
				response.getWriter().print(mergeTemplate("login.vm",tmplParams));
			}	catch (Exception	e)	{
				throw new ServerException(ErrorCode.TEMPLATE_ERROR_CODE);
			}
			throw new ServerException(ErrorCode.TICKET_ERROR_CODE);
		}
	}		

}
