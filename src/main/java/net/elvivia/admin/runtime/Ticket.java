/*
 * Holds a login ticket made by an external signing command and verified before use. The ticket
 * text has six lines: a hash name, a timestamp, the user name and three signature lines. The
 * constructor first rebuilds these lines into a clear-signed OpenPGP message and runs the
 * configured verify command on it. Only then does it parse the timestamp and the user, so any
 * Ticket that is constructed has passed the check.
 */
package net.elvivia.admin.runtime;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Ticket implements Serializable {
	private static final long serialVersionUID = -630534034522072220L;

	private static final Log logger = LogFactory.getLog(Ticket.class);

	private static final String NEWLINE = System.getProperty("line.separator");

	private static final String PGP_MSG_BEGIN = "-----BEGIN PGP SIGNED MESSAGE-----";

	private static final String PGP_SIG_BEGIN = "-----BEGIN PGP SIGNATURE-----";

	private static final String PGP_SIG_END = "-----END PGP SIGNATURE-----";

	/**
	 * Parses the ticket's second line, which is shaped like yyyy-MM-ddTHH:mm:ss followed by a
	 * numeric zone offset such as -0800.
	 */
	private static final DateFormat isoDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ssZ");

	private String signedTicket;

	private boolean sigOk;

	private String user = "nobody";

	private Date timestamp;
	
	public Ticket(String ticketString) throws ServerException 
	{
		try {
			// The armored text must be built before verifySig runs, because verifySig reads this
			// field and takes no argument.
			this.signedTicket = buildSig(ticketString);
			sigOk = verifySig();

			BufferedReader reader = new BufferedReader(new StringReader(ticketString));

			// verify sig
			if (!sigOk) {
				logger.error("Fehler in der Signatur des Tickets");
				throw new ServerException(ErrorCode.TICKET_ERROR_CODE);
			}
			// read timestamp
			reader.readLine();
			// the format is shared by all request threads and is not thread-safe
			synchronized (isoDateFormat) {
				timestamp = isoDateFormat.parse(reader.readLine());
			}

			// read user
			user = reader.readLine();
		} catch (IOException e) {
			logger.error("Fehler in der Signatur des Tickets");
			throw new ServerException(ErrorCode.TICKET_ERROR_CODE, e);
		} catch (ParseException e) {
			logger.error("Fehler in der Struktur des Tickets");
			throw new ServerException(ErrorCode.TICKET_ERROR_CODE, e);
		}
	}
	
	public Date getTimestamp() {
		return timestamp;
	}
	
	public String getUser() {
		return user;
	}
	
	public String getSignedTicket() {
		return signedTicket;
	}

	/**
	 * Any XmlRpcTransactionException raised while running the verify command on the signed text
	 * counts as a bad signature; no other outcome is inspected.
	 */
	private boolean verifySig() {
		try {
			CommandShell.execute(GnuPGConfig.getInstance()
					.getVerifyTicketCommand(), signedTicket);
			return true;
		} catch (XmlRpcTransactionException e) {
			return false;
		}
	}

	/**
	 * Line one goes after "Hash: ". Lines two and three become the signed body, and lines four to
	 * six become the signature body between the armor markers. For a ticket with fewer lines,
	 * readLine returns null, which StringBuffer appends as the text "null".
	 */
	private String buildSig(String ticket) throws ServerException {
		try {
			StringBuffer sigBuf = new StringBuffer();
			sigBuf.append(PGP_MSG_BEGIN);
			sigBuf.append(NEWLINE);
			sigBuf.append("Hash: ");
			BufferedReader ticketReader = new BufferedReader(new StringReader(
					ticket));
			sigBuf.append(ticketReader.readLine());
			sigBuf.append(NEWLINE);
			sigBuf.append(NEWLINE);
			sigBuf.append(ticketReader.readLine());
			sigBuf.append(NEWLINE);
			sigBuf.append(ticketReader.readLine());
			sigBuf.append(NEWLINE);
			sigBuf.append(PGP_SIG_BEGIN);
			sigBuf.append(NEWLINE);

			sigBuf.append("Version: GnuPG v1.4.0 (GNU/Linux)");
			sigBuf.append(NEWLINE);
			sigBuf.append(NEWLINE);
			sigBuf.append(ticketReader.readLine());
			sigBuf.append(NEWLINE);
			sigBuf.append(ticketReader.readLine());
			sigBuf.append(NEWLINE);
			sigBuf.append(ticketReader.readLine());
			sigBuf.append(NEWLINE);
			sigBuf.append(PGP_SIG_END);
			sigBuf.append(NEWLINE);

			return new String(sigBuf);
		} catch (IOException e) {
			logger.error("Kein gültiges Ticket", e);
			throw new ServerException(ErrorCode.TICKET_ERROR_CODE, e);
		}
	}

	/**
	 * Appends the user name to the configured command line and hands the password to
	 * CommandShell.execute, in the same way verifySig hands over the signed text; the returned
	 * string is used as the ticket text.
	 */
	public static String generateTicket(String user, String passwd)
			throws ServerException {
		return CommandShell.execute(
				GnuPGConfig.getInstance().getGenerateTicketCommand() + " " + user, passwd);
	}
}
