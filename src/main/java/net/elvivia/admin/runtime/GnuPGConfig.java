/*
 * A lazily created shared instance holds the two command prefixes used to generate and verify
 * tickets. Both start from fixed defaults and can be replaced through the setters. A change then
 * applies to every caller of getInstance.
 */
package net.elvivia.admin.runtime;

public class GnuPGConfig {
	/**
	 * Both defaults end with a space, so a caller appending arguments needs no separator.
	 */
	private static final String CMD_GENERATE_TICKET = "/home/pacs/xyz00/bin/hsadmint ";
	private static final String CMD_VERIFY_TICKET = "/usr/bin/gpg --verify --homedir=/home/someuser/.gnupg ";

	private static GnuPGConfig instance = null;

	private String generateTicketCommand = null;
	private String verifyTicketCommand = null;

	private GnuPGConfig() {
		generateTicketCommand = CMD_GENERATE_TICKET;
		verifyTicketCommand = CMD_VERIFY_TICKET;
	}

	public String getGenerateTicketCommand() {
		return generateTicketCommand;
	}

	public String getVerifyTicketCommand() {
		return verifyTicketCommand;
	}

	public void setGenerateTicketCommand(String generateTicketCommand) {
		this.generateTicketCommand = generateTicketCommand;
	}

	public void setVerifyTicketCommand(String verifyTicketCommand) {
		this.verifyTicketCommand = verifyTicketCommand;
	}

	public static GnuPGConfig getInstance() {
		if (instance == null) {
			instance = new GnuPGConfig();
		}
		return instance;
	}
}
