package updates;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in, not app code: the app's update server, https://updates.example, which is not on this
 * machine. stubs/hosts points updates.example at 127.0.0.21 (-Djdk.net.hosts.file), a loopback
 * address of its own, as other stand-ins may hold 127.0.0.1:443, and the JVM trusts this server's
 * self-signed certificate (-Djavax.net.ssl.trustStore=stubs/truststore.p12), so the app's URL
 * stays. It serves /download/android/latest (the metadata: versionCode, bytes, sha256, version)
 * and /download/android?version=97 (the package stubs/updates/make-package.sh made). In
 * "wrong-checksum" mode the metadata announces another SHA-256 than the package has.
 */
public final class UpdateServer {
    private static final String DIR = "stubs/updates/";
    private static HttpsServer server;
    /** "package" (the default) or "wrong-checksum". */
    public static volatile String mode = "package";

    /** Starts the server on 127.0.0.21:443 once for this JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(DIR + "server.p12")) {
            keys.load(in, pass);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.21", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/download/android", UpdateServer::serve);
        https.start();
        server = https;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            byte[] apk = Files.readAllBytes(Paths.get(DIR + "doop-update.apk"));
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            byte[] body;
            if (path.equals("/download/android/latest")) {
                String sha256 = hex(MessageDigest.getInstance("SHA-256").digest(apk));
                if (mode.equals("wrong-checksum")) sha256 = new StringBuilder(sha256).reverse().toString();
                body = ("{\"versionCode\":97,\"bytes\":" + apk.length + ",\"sha256\":\"" + sha256 + "\",\"version\":\"1.0.97\"}")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            } else if (path.equals("/download/android") && "version=97".equals(query)) {
                body = apk;
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) text.append(String.format("%02x", b & 0xff));
        return text.toString();
    }
}
