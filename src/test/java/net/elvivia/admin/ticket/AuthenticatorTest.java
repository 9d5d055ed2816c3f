/*
 * Each test asserts one accepted and one refused user/password pair; the SMTP test passes only
 * while an SMTPS server knows testuser with password egal.
 */
package net.elvivia.admin.ticket;

import junit.framework.TestCase;

import net.elvivia.admin.ticket.servlet.EgalAuthenticator;
import net.elvivia.admin.ticket.servlet.SmtpAuthenticator;

/**
 * Password checks: SmtpAuthenticator against the SMTPS stand-in on localhost:465, and
 * EgalAuthenticator.
 */
public class AuthenticatorTest extends TestCase {

    public void testSmtpAuthenticator() throws Exception {
        assertTrue(new SmtpAuthenticator().isAuthenticated("testuser", "egal"));
        assertFalse(new SmtpAuthenticator().isAuthenticated("testuser", "falsch"));
    }

    public void testEgalAuthenticator() throws Exception {
        assertTrue(new EgalAuthenticator().isAuthenticated("jeder", "egal"));
        // EgalAuthenticator is expected to accept jeder with egal but refuse testuser with geheim.
        assertFalse(new EgalAuthenticator().isAuthenticated("testuser", "geheim"));
    }
}
