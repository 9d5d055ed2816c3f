package net.elvivia.admin.ticket.servlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import net.elvivia.admin.runtime.XmlRpcTicketException;

import org.apache.commons.codec.binary.Base64;

/**
 * Überprüft direkt gegen den smtps-Port des lokalen Servers,
 * ob Username und Passwort zusammenpassen.
 */
public class SmtpAuthenticator implements Authenticator {

    /**
     * Ein Trustmanager, mit dem grundsätzlich alle SSL-Zertifikate akzeptiert werden.
     */
    private static final TrustManager[] tma = { new EmptyTrustManager() };

    /**
     * Port, unter dem der Server SSL-Verbindungen entgegennimmt.
     */
    private int smtpsPort = 465;

    /**
     * Encoder, um die Username/Passwort-Kombination zu encodieren,
     * bevor diese gegen den eMail-Server geprüft wird.
     */
    private Base64 encoder = new Base64();

    /* 
     * (non-Javadoc)
     * @see net.elvivia.admin.ticket.servlet.Authenticator#isAuthenticated(java.lang.String, java.lang.String)
     */
    public boolean isAuthenticated(String user, String passwd) throws XmlRpcTicketException {
        boolean isAuth = false;

        Socket socket = null;
		try {
		    SSLContext sc = SSLContext.getInstance("SSLv3");
		    sc.init(null, tma, null);

		    SSLSocketFactory ssf = sc.getSocketFactory();
		    socket = ssf.createSocket("localhost", smtpsPort);
			
		    Writer out = new OutputStreamWriter(socket.getOutputStream(), "ISO-8859-1");
		    BufferedReader sin = new BufferedReader(
		            new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));

		    // Auf '220' bzw. '250' warten
		    write(out, "EHLO hsadmin.example\r\n");
		    String answer = read(sin, "220 ");
		    answer = read(sin, "250-");

		    
            // Username und Passwort plain-encodiert übergeben
		    StringBuffer userPasswd = new StringBuffer();
		    userPasswd.append('\u0000');
		    userPasswd.append(user);
		    userPasswd.append('\u0000');
		    userPasswd.append(passwd);
		    write(out, "AUTH PLAIN "
		            + new String(encoder.encode(userPasswd.toString().getBytes())) + "\r\n");
		    answer = read(sin, "000");
		    isAuth = answer.startsWith("235");
			
		    write(out, "QUIT\r\n");
		    answer = read(sin, "000");
		}
		catch (NoSuchAlgorithmException e) {
		    throw new XmlRpcTicketException(e);
		}
		catch (KeyManagementException e) {
		    throw new XmlRpcTicketException(e);
		}
		catch (UnknownHostException e) {
		    throw new XmlRpcTicketException(e);
		}
		catch (IOException e) {
		    throw new XmlRpcTicketException(e);
		}
		finally {
		    if (socket != null) {
		        try {
		            socket.close();
		        }
		        catch (IOException e) {
		        }
		    }
		}
        return isAuth;
    }
	
    private void write(Writer wr, String line) {
        try {
            // Zugangsdaten nicht im Klartext ausgeben
            System.out.println(line.startsWith("AUTH PLAIN ") ? "AUTH PLAIN ***" : line);
            wr.write(line);
            wr.flush();
        }
        catch (IOException e) {
        }
    }

    private String read(BufferedReader rd, String returnCode) {
        try {
            String line = rd.readLine();
            System.out.println(line);
            while ((line != null) && (line.startsWith(returnCode))) {
                line = rd.readLine();
                System.out.println(line);
            }
            return line;
        }
        catch (IOException e) {
            return "";
        }
    }

    public static void main(String[] args) {
   	    Authenticator authenticator = new SmtpAuthenticator();
   	    try {
            if (authenticator.isAuthenticated(args[0], args[1])) {
                System.out.println("Passwort ist Ok.");
            }
            else {
                System.out.println("User/Passwort ist falsch.");
            }
        }
		catch (XmlRpcTicketException e) {
            e.printStackTrace();
		}
    }
}
