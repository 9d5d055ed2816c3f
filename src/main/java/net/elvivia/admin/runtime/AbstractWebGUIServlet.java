/*
 * Front servlet that dispatches admin requests to AbstractWebGUI modules. Each GET or POST stores
 * the menu in the HTTP session and shows the login page to requests without a session ticket. When
 * no module is named, it shows the menu page. Otherwise it hands the request to the module
 * registered under the module parameter: prepare for GET, execute for POST. Any exception is
 * wrapped in ServletException.
 */
package net.elvivia.admin.runtime;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogChute;

import net.elvivia.admin.ticket.servlet.Authenticator;
import net.elvivia.admin.ticket.servlet.SmtpAuthenticator;

public abstract class AbstractWebGUIServlet extends HttpServlet	implements LogChute	{

	public void init(RuntimeServices rs) {}
	public boolean isLevelEnabled(int level) { return true; }
	public void log(int level, String message) { net.elvivia.admin.generator.Utils.log(this, level, message, null); }
	public void log(int level, String message, Throwable t) { net.elvivia.admin.generator.Utils.log(this, level, message, t); }

	/**
	 * Modules are looked up by the module request parameter, and the values are cast to
	 * AbstractWebGUI.
	 */
	protected	Hashtable			guiModules;
	/**
	 * Stored in the session on every request, so the menu template and AbstractWebGUI's login page
	 * can read it from there.
	 */
	protected	Vector			menu;

	protected	void 					doGet(HttpServletRequest	request,HttpServletResponse	response)
	throws ServletException,IOException
	{
		try	{
			HttpSession session	= request.getSession();
			session.setAttribute("menu",		menu);

			// Without an xmlrpcsession attribute, a request passes only if module is system or
			// function is login. All other requests get the login page, rendered here with an
			// empty parameter map.
			if	(session.getAttribute("xmlrpcsession")	== null
				&& !"system".equals(request.getParameter("module"))
				&& !"login".equals(request.getParameter("function")))
			{
				response.getWriter().print(net.elvivia.admin.generator.Utils.mergeTemplate("login.vm",new	HashMap(), this));
			}
			else	{

				String module	= request.getParameter("module");
				String function	= request.getParameter("function");

				if	(module == null)	{
					Map	tmplParams = new HashMap();
					tmplParams.put("menu", session.getAttribute("menu"));
					response.getWriter().print(net.elvivia.admin.generator.Utils.mergeTemplate("menu.vm",tmplParams, this));
				}	else	{
					AbstractWebGUI guiModule = (AbstractWebGUI)guiModules.get(module);
					guiModule.prepare(module,function,request,response);
				}
			}
		}
		catch	(Exception	e)	{
			throw new ServletException(e);
		}
	}

	protected	void 						doPost(HttpServletRequest	request,HttpServletResponse	response)
	throws ServletException,IOException
	{
		try {
			HttpSession session	= request.getSession();
			session.setAttribute("menu",		menu);

			if	(session.getAttribute("xmlrpcsession")	== null
				&& !"system".equals(request.getParameter("module"))
				&& !"login".equals(request.getParameter("function")))
			{
				response.getWriter().print(net.elvivia.admin.generator.Utils.mergeTemplate("login.vm",new	HashMap(), this));
			}
			else	{
				String module	= request.getParameter("module");
				String function	= request.getParameter("function");

				if	(module == null)	{
					Map	tmplParams = new HashMap();
					tmplParams.put("menu", session.getAttribute("menu"));
					response.getWriter().print(net.elvivia.admin.generator.Utils.mergeTemplate("menu.vm",tmplParams, this));
				}	else	{
					AbstractWebGUI guiModule = (AbstractWebGUI)guiModules.get(module);
					guiModule.execute(function,request,response);
				}
			}
		}	catch	(Exception	e)	{
			throw new ServletException(e);
		}
	}

	/**
	 * Set in init from the class named by the authenticator init parameter.
	 */
	protected	Authenticator	authenticator;

	/**
	 * SmtpAuthenticator is assigned first. The class named by the authenticator init parameter is
	 * then loaded and created through its no-argument constructor. All three reflection failures
	 * end in the same ServletException.
	 */
	public	void  																init() throws ServletException {
		authenticator = new SmtpAuthenticator();
		String authenticatorClassName = getServletConfig().getInitParameter("authenticator");
		try {
			Class	authenticatorClass = Class.forName(authenticatorClassName);
			authenticator = (Authenticator)authenticatorClass.newInstance();
		} catch (ClassNotFoundException e) {
			throw new ServletException("Authenticator nicht gefunden");
		} catch (InstantiationException e) {
			throw new ServletException("Authenticator nicht gefunden");
		} catch (IllegalAccessException e) {
			throw new ServletException("Authenticator nicht gefunden");
		}
	}

}
