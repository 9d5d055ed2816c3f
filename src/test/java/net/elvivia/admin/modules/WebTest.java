/*
 * Runs the example web application in an embedded Jetty server on port 18182 and drives it over
 * HTTP with a Commons HttpClient. setUp starts ExampleServer and Jetty only on the first call, and
 * Jetty is kept in a static field. The first test walks one browser session from the login form
 * through adding and listing a customer to logout. The second test sends an XML-RPC call to the
 * RPC2 servlet.
 */
package net.elvivia.admin.modules;

import java.util.Vector;

import junit.framework.TestCase;

import net.elvivia.admin.runtime.AbstractCall;
import net.elvivia.admin.runtime.QueryResult;
import net.elvivia.admin.runtime.standardModules.modules.ModulesData;
import net.elvivia.admin.runtime.standardModules.modules.ModulesListCall;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The example web application (example/webapp) in Jetty under /fibu: the web GUI and the XML-RPC
 * Servlet.
 */
public class WebTest extends TestCase {

    /**
     * The port here must match the one given to the Jetty Server in setUp.
     */
    private static final String BASE = "http://localhost:18182/fibu/";

    /**
     * The field is static because JUnit 3 creates a new TestCase instance for each test method, so
     * setUp runs once per test, but the server starts only once per JVM.
     */
    private static org.eclipse.jetty.server.Server jetty;

    /**
     * Each test instance gets its own client, so cookies, and with them the login session, carry
     * over only between requests of the same test method.
     */
    private HttpClient browser = new HttpClient();

    protected void setUp() throws Exception {
        if (jetty == null) {
            ExampleServer.start();
            jetty = new org.eclipse.jetty.server.Server(18182);
            WebAppContext webapp = new WebAppContext("example/webapp", "/fibu");
            // Parent-first class loading makes the webapp use the classes on the test classpath,
            // the same ones ExampleServer and the tests use.
            webapp.setParentLoaderPriority(true);
            jetty.setHandler(webapp);
            jetty.start();
        }
    }

    private String page(HttpMethod method) throws Exception {
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, browser.executeMethod(method));
        return method.getResponseBodyAsString();
    }

    private String post(String[] params) throws Exception {
        PostMethod post = new PostMethod(BASE);
        // Params alternate name and value, so { "module", "system" } becomes module=system; an
        // odd-length array throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) post.addParameter(new NameValuePair(params[i], params[i + 1]));
        return page(post);
    }

    public void testLoginFunctionLogout() throws Exception {
        // The field name loginpassword is used as the mark that the login form was served.
        assertTrue(page(new GetMethod(BASE)).contains("loginpassword"));
        assertTrue(post(new String[] { "module", "system", "function", "login", "loginusername", "testuser",
            "loginpassword", "falsch" }).contains("loginpassword"));
        String ok = post(new String[] { "module", "system", "function", "login", "loginusername", "testuser",
            "loginpassword", "egal" });
        // Passing the page as the message prints it when the assertion fails.
        assertTrue(ok, ok.contains("function=logout") && ok.contains("function=add"));

        // This request only gets past the login form because the client still holds the session
        // cookie from the successful login.
        assertTrue(page(new GetMethod(BASE + "?module=kunde&function=list")).contains("name=\"name_where_pattern\""));
        // Each _write_check set to on selects the field whose _write_value is stored; success is
        // detected by the HTML-escaped word in the reply.
        assertTrue(post(new String[] { "module", "kunde", "function", "add", "kundennr_write_check", "on",
            "kundennr_write_value", "W1", "name_write_check", "on", "name_write_value", "Weber" })
            .contains("ausgef&uuml;hrt"));
        // This relies on the add above: filtering kundennr by W1 and reading only name must show
        // the row with Weber.
        String rows = post(new String[] { "module", "kunde", "function", "list", "kundennr_where_check", "on",
            "kundennr_where_pattern", "W1", "name_read_check", "on" });
        assertTrue(rows, rows.contains("<th>name</th>") && rows.contains("<td>Weber</td>"));

        assertTrue(page(new GetMethod(BASE + "?module=system&function=logout")).contains("loginpassword"));
        // After logout the same list URL falls back to the login form, which shows the session was
        // ended.
        assertTrue(page(new GetMethod(BASE + "?module=kunde&function=list")).contains("loginpassword"));
    }

    public void testServletAnswersTransactions() throws Exception {
        Vector result = ExampleServer.perform(BASE + "RPC2", new AbstractCall[] { new ModulesListCall(new ModulesData()) });
        // Index 0 selects the answer to the single ModulesListCall, which must list exactly four
        // modules.
        assertEquals(4, new QueryResult(result, 0).size());
    }
}
