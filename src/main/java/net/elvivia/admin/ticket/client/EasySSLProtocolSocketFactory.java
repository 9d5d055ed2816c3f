/*
 * Socket factory for Commons HttpClient that opens TLS sockets through an SSLContext whose only
 * trust manager is EmptyTrustManager. With that context the server's certificate chain is not
 * checked. Every createSocket variant builds a new context and factory for its socket, and none of
 * them is cached.
 */
package net.elvivia.admin.ticket.client;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import net.elvivia.admin.ticket.servlet.EmptyTrustManager;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * SSL-Sockets für HttpClient, die auch selbst signierte Zertifikate des Ticket-Servers
 * akzeptieren.
 */
public class EasySSLProtocolSocketFactory implements SecureProtocolSocketFactory {

    /**
     * Any failure to get or set up the TLS context becomes an IOException with the same message,
     * which is the only checked exception these interface methods may throw.
     */
    private SSLSocketFactory getSocketFactory() throws IOException {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // leaves the random source to the platform's default.
            sc.init(null, new TrustManager[] { new EmptyTrustManager() }, null);
            return sc.getSocketFactory();
        }
        catch (GeneralSecurityException e) {
            throw new IOException(e.getMessage());
        }
    }

    public Socket createSocket(String host, int port) throws IOException {
        return getSocketFactory().createSocket(host, port);
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return getSocketFactory().createSocket(host, port, localAddress, localPort);
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
            HttpConnectionParams params) throws IOException {
        // The socket is created unconnected so that it can be bound to the local address first and
        // then connected with the timeout from params. A timeout of zero waits without limit.
        Socket socket = getSocketFactory().createSocket();
        socket.bind(new InetSocketAddress(localAddress, localPort));
        socket.connect(new InetSocketAddress(host, port), params.getConnectionTimeout());
        return socket;
    }

    /**
     * Puts TLS over a socket that is already connected; autoClose decides whether closing the TLS
     * socket also closes the one underneath.
     */
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
