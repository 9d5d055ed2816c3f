// Stand-in for the mail server's SMTPS port (not rebuilt here): SSL on port 465 with the
// self-signed certificate that stubs/setup.sh makes, speaking only the dialogue SmtpAuthenticator
// needs: 220 greeting, EHLO (250- lines, last 250), AUTH PLAIN checked against stubs/accounts
// (235 or 535), QUIT (221).
// Run: java -Djava.security.properties=stubs/java.security stubs/SmtpServer.java <keystore> <storepass> <accounts file>

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class SmtpServer {

    public static void main(String[] args) throws Exception {
        char[] storepass = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream(args[0]), storepass);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, storepass);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);

        SSLServerSocket serverSocket = (SSLServerSocket)sslContext.getServerSocketFactory().createServerSocket(465);
        // SmtpAuthenticator's client speaks TLSv1 only
        serverSocket.setEnabledProtocols(new String[] { "TLSv1", "TLSv1.2" });
        while (true) {
            Socket socket = serverSocket.accept();
            new Thread(() -> talk(socket, args[2])).start();
        }
    }

    private static void talk(Socket socket, String accounts) {
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.ISO_8859_1);
            send(out, "220 localhost ESMTP");
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String command = line.toUpperCase();
                if (command.startsWith("EHLO")) {
                    send(out, "250-localhost\r\n250 AUTH PLAIN");
                } else if (command.startsWith("AUTH PLAIN ")) {
                    // authorization id, user and password, separated by NUL
                    String[] parts = new String(Base64.getDecoder().decode(line.substring(11).trim()),
                        StandardCharsets.ISO_8859_1).split("\u0000", -1);
                    boolean ok = parts.length == 3
                        && Files.readAllLines(Paths.get(accounts)).contains(parts[1] + ":" + parts[2]);
                    send(out, ok ? "235 Authentication successful" : "535 Authentication failed");
                } else if (command.startsWith("QUIT")) {
                    send(out, "221 Bye");
                    return;
                } else {
                    send(out, "502 Command not implemented");
                }
            }
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    private static void send(Writer out, String reply) throws java.io.IOException {
        out.write(reply + "\r\n");
        out.flush();
    }
}
