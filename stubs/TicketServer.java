// Stand-in for the ticket server of the sign-in service (not rebuilt here): HTTPS on port 443 with
// the self-signed certificate that stubs/setup.sh makes. POST /hsadmincd/getTicket?user=..&passwd=..
// checks user and password against stubs/accounts and answers 200 with the ticket that the
// hsadmint stand-in prints, or 403.
// Run: java stubs/TicketServer.java <keystore> <storepass> <accounts file>

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TicketServer {

    public static void main(String[] args) throws Exception {
        char[] storepass = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream(args[0]), storepass);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, storepass);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/hsadmincd/getTicket", exchange -> answer(exchange, args[2]));
        server.start();
    }

    private static void answer(HttpExchange exchange, String accounts) throws java.io.IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String user = params.get("user");
        String passwd = params.get("passwd");
        byte[] body = new byte[0];
        int status = 403;
        if (user != null && passwd != null
                && Files.readAllLines(Paths.get(accounts)).contains(user + ":" + passwd)) {
            Process hsadmint = new ProcessBuilder("/home/pacs/xyz00/bin/hsadmint", user).start();
            try (OutputStream in = hsadmint.getOutputStream()) {
                in.write((passwd + "\n").getBytes(StandardCharsets.UTF_8));
            }
            body = hsadmint.getInputStream().readAllBytes();
            try {
                status = hsadmint.waitFor() == 0 ? 200 : 403;
            } catch (InterruptedException e) {
                status = 500;
            }
        }
        if (status != 200) body = new byte[0];
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
