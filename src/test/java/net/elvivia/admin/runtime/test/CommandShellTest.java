package net.elvivia.admin.runtime.test;

import junit.framework.TestCase;

import net.elvivia.admin.runtime.CommandShell;
import net.elvivia.admin.runtime.XmlRpcTransactionException;

public class CommandShellTest extends TestCase {

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception {

    }

    /* (non-Javadoc)
     * @see junit.framework.TestCase#tearDown()
     */
    protected void tearDown() throws Exception {

    }

    public void testExecute() {
        try {
            String stdOutput = CommandShell.execute("/usr/bin/wc -w", "Dies sind vier Worte.");
            assertEquals("4", stdOutput.trim());
        }
		catch (XmlRpcTransactionException e) {
			fail(e.getLocalizedMessage());
		}
    }

}
