/*
 * Trust manager whose two check methods return without throwing, whatever the chain and auth type,
 * and which lists no accepted issuers. EasySSLProtocolSocketFactory installs it as its only trust
 * manager.
 */
package net.elvivia.admin.ticket.servlet;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Ein Trustmanager, der grundsätzlich alle SSL-Zertifikate akzeptiert.
 */
public class EmptyTrustManager implements X509TrustManager {

    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array rather than null, as the interface expects.
        return new X509Certificate[0];
    }
}
