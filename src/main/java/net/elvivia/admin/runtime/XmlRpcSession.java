/*
 * Per-login state: the user name, a random hex session id, login and last-access times, and the
 * verified Ticket. setTicket replaces the user with the ticket's user and counts as an access.
 * isActive needs both a ticket and a recent access.
 */
package net.elvivia.admin.runtime;

import java.security.SecureRandom;

public class XmlRpcSession {

	/**
	 * The four role values work out to 0, 1, 11 and 101.
	 */
	public static final int ROLE_HOSTMASTER = 0; // 2 letters

	public static final int ROLE_CUSTOMER = ROLE_HOSTMASTER + 1; // hsh00-xxx

	public static final int ROLE_PAC_ADMIN = ROLE_CUSTOMER + 10; // 5 letters

	public static final int ROLE_SHELL_USER = ROLE_PAC_ADMIN + 90; // else

	private static final SecureRandom SESSION_ID_RANDOM = new SecureRandom();

	private String sessionId;

	private String user;

	private long loginTime;

	private long lastAccess;

	private Ticket ticket;

	public XmlRpcSession(String user) {
		this.user = user;
		loginTime = System.currentTimeMillis();
		lastAccess = loginTime;
		// Masking the sign bit keeps the id non-negative, at most 16 hex digits long.
		sessionId = Long.toHexString(SESSION_ID_RANDOM.nextLong() & Long.MAX_VALUE);
	}

	public String getUser() {
		return user;
	}

	public Ticket getTicket() {
		return ticket;
	}

	/**
	 * The role is chosen by the shape of the name: "ab" gives ROLE_HOSTMASTER, "hsh00-web" gives
	 * ROLE_CUSTOMER, "abcde" gives ROLE_PAC_ADMIN, and anything else gives ROLE_SHELL_USER.
	 */
	public int getRole() {
		if (user.length() == 2)
			return ROLE_HOSTMASTER;
		if (user.startsWith("hsh00-"))
			return ROLE_CUSTOMER;
		if (user.length() == 5)
			return ROLE_PAC_ADMIN;

		return ROLE_SHELL_USER;

	}

	public String getSessionId() {
		return sessionId;
	}

	public void touch() {
		lastAccess = System.currentTimeMillis();
	}

	public boolean isActive() {
		long now = System.currentTimeMillis();
		boolean active = false;

		if (ticket != null) {
			// The session stays active for 1200000 ms, which is 20 minutes, after the last touch.
			// If the clock has gone back, the difference is negative and the session counts as
			// inactive.
			active = now - lastAccess >= 0 && now - lastAccess < 1200000l;
		}
		return active;
	}

	public void setTicket(Ticket ticket) {
		this.ticket = ticket;
		user = ticket.getUser();
		touch();
	}
}
