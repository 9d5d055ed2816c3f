package net.elvivia.admin.ticket.client;

import java.io.IOException;
import java.net.URI;
import java.rmi.ServerException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.protocol.Protocol;

public class TicketClient {

    private HttpClient client;
    private String hostURL;
    
    public static void main(String[] args) {
        TicketClient ticketClient = new TicketClient("https://ticketserver.example/hsadmincd/getTicket");
        try {
            System.out.println(ticketClient.getTicket("testuser", "egal"));
        }
		catch (HttpException e) {
		    System.err.println("Keine Verbindung zum Ticket-Server.");
            System.err.println(e.getMessage());
		}
		catch (IOException e) {
            System.err.println("Keine Verbindung zum Ticket-Server.");
            System.err.println(e.getMessage());
		}
    }
    
    /**
     * hostURL must be an absolute URL with a host; URI.create rejects a malformed string with
     * IllegalArgumentException.
     */
    public TicketClient(String hostURL) {
        client = new HttpClient();
        // self-signed certificates are accepted from this client's ticket server only, not on
        // every HTTPS connection of the JVM
        URI uri = URI.create(hostURL);
        // getPort() yields -1 when the URL names no port; the 443 given to Protocol is its default
        // port.
        client.getHostConfiguration().setHost(uri.getHost(), uri.getPort(),
                new Protocol("https", new EasySSLProtocolSocketFactory(), 443));
        this.hostURL = hostURL;
    }
    
    /**
     * Abruf eines Tickets mögl. authentifiziert gegen einen eMail-Account.
     * @return Ticket als String.
     * @throws ServerException bei allgemeinen Ticket-Fehlern.
     */
    public String getTicket(String user, String passwd) throws HttpException, IOException {

        // the path alone, so that the host configuration with its protocol applies
        HttpMethod method = new PostMethod(URI.create(hostURL).getRawPath());
        // User and password travel in the query string, so the POST body stays empty.
        method.setQueryString(new NameValuePair[] {
                new NameValuePair("user", user),
                new NameValuePair("passwd", passwd)
        });
        
        int statusCode = client.executeMethod(method);
        if (statusCode == HttpStatus.SC_OK) {
            return method.getResponseBodyAsString();
        }
        // ServerException is an IOException, so any status other than 200 reaches callers through
        // the declared IOException, and main reports it as a lost connection.
        throw new ServerException("TICKET_ERROR");
    }
}
