/*
 * Checks CommandShell.execute by passing input text to external commands and comparing their
 * trimmed standard output.
 */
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
            // wc -w may pad or end its count with whitespace, so only the trimmed value is
            // compared.
            assertEquals("4", stdOutput.trim());
        }
		catch (XmlRpcTransactionException e) {
			fail(e.getLocalizedMessage());
		}
    }

    public void testFullErrorPipeDoesNotBlock() throws Exception {
        // without its own reader of stderr, timeout ends the blocked command after 10 s
        String stdOutput = CommandShell.execute("timeout 10 bash -c 'head -c 200000 /dev/zero >&2; echo fertig'", "");
        // fertig is echoed only after all 200000 bytes reach stderr, so it appears only if that
        // stream is drained while the command runs.
        assertEquals("fertig", stdOutput.trim());
    }

}
