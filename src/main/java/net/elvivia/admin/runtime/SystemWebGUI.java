/*
 * Serves the web login and logout for the system module. A login checks the posted user name and
 * password with the injected Authenticator, has a signed ticket generated and verified, and keeps
 * an XmlRpcSession holding that ticket in the HTTP session under "xmlrpcsession". A logout removes
 * that attribute. Both paths render a template through the generator's mergeTemplate into the
 * response writer.
 */
package net.elvivia.admin.runtime;

import java.io.PrintWriter;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.elvivia.admin.ticket.servlet.Authenticator;

public class SystemWebGUI extends AbstractWebGUI
{
	private static final long serialVersionUID = 6282084470418580670L;

	/**
	 * Must be set through setAuthenticator before any login request, because execute calls it
	 * without a null check.
	 */
	private Authenticator auth; 
	
	/**
	 * The module name is not used; dispatch goes by function name alone.
	 */
	public void prepare( String modulename, String functionname, HttpServletRequest request, HttpServletResponse response) throws ServletException { 
		execute( functionname, request, response);
	}
	
    public void execute( String functionName, HttpServletRequest request, HttpServletResponse response) throws ServletException
    {
    	HttpSession httpSession = request.getSession();
    	
    	// The login and logout branches are separate checks; any other function name writes
    	// nothing to the response.
    	if( "login".equals( functionName)) {
    		HashMap params = new HashMap();
    		params.put( "modulename", "system");
    		params.put( "functionname", "login");
    		params.put( "menu", httpSession.getAttribute( "menu"));

    		try {
    			PrintWriter writer = response.getWriter();
    			String user = request.getParameter( "loginusername");
    			String passwd = request.getParameter( "loginpassword");
    			
    			// A ticket is made only on success. generateTicket runs the configured command,
    			// and the Ticket constructor checks the signature, so a rejected ticket ends as a
    			// ServletException rather than a stored session. A failed login shows the login
    			// form again.
    			if( auth.isAuthenticated( user, passwd)) {
    				String ticketString = Ticket.generateTicket( user, passwd);
    				
    				XmlRpcSession xmlRpcSession = new XmlRpcSession( user);
    				xmlRpcSession.setTicket( new Ticket( ticketString));
    				httpSession.setAttribute( "xmlrpcsession", xmlRpcSession);
    				
    				writer.print( net.elvivia.admin.generator.Utils.mergeTemplate( "funct_ok.vm", params, this));
    			} else {
    				writer.print( net.elvivia.admin.generator.Utils.mergeTemplate( "login.vm", params, this));
    			}
    			writer.close();
    			
    		} catch (ServerException e) {
    			throw new ServletException( e);
    		} catch (Exception e) {
    			throw new ServletException( e);
    		}   		
    	}
    	if( "logout".equals( functionName)) {
    		try {
    			httpSession.removeAttribute( "xmlrpcsession");
    			HashMap params = new HashMap();
    			params.put( "module", "system");
    			params.put( "function", "logout");
    			PrintWriter writer = response.getWriter();
    			writer.print( net.elvivia.admin.generator.Utils.mergeTemplate( "login.vm", params, this));
    			writer.close();
    			response.encodeRedirectURL( "");
    			
    		} catch (Exception e) {
    			throw new ServletException( e);
    		}
    	}
    }
    
	public void setAuthenticator(Authenticator auth) {
		this.auth = auth;
	}
	
	public ModuleMenu getMenu() {
		ModuleMenu menu = new ModuleMenu("system");
		menu.addItem("logout");
		return menu;
	}

}
