/*
 * Stand-in for the app's backend (https://service.example, with the web session of calls.example):
 * it records the call reports it receives (declines, delivery receipts, busy replies, ends) and
 * serves a caller avatar (a 16x16 PNG made here). Started on 127.0.0.1:443 by the tests and the
 * runner; the hosts file beside it points both host names at this machine and the build makes its
 * self-signed certificate (make-cert.sh) and the trust store the JVM uses, so the code's URLs stay.
 */
package backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CallBackend {
    private static final byte[] AVATAR = Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAPElEQVR42mP4cMCBJMSAxtfrDkdD+DRgqsbUw0BQNZoeBmJUI+thIFI1XM+I1UBysJITceQkDXISHzEIAMsOZ5Dpu2xVAAAAAElFTkSuQmCC");
    private static final List<String> received = new ArrayList<>();
    private static HttpsServer server;

    private CallBackend() {}

    /** Starts the stand-in once per process (keystore: -Dstub.backend.keystore, password "stand-in"). */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        char[] password = "stand-in".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.backend.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        managers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(managers.getKeyManagers(), null, null);
        // Another build on this machine may hold the port for a while: wait for it (up to a minute).
        for (int tries = 0; server == null; tries++) {
            try {
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            } catch (java.net.BindException busy) {
                if (tries == 120) throw busy;
                Thread.sleep(500);
            }
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (received) {
                received.add(exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body));
            }
            if (path.matches("/api/conversations/[0-9a-f-]+/avatar")) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, AVATAR.length);
                exchange.getResponseBody().write(AVATAR);
            } else if (path.matches("/api/dives/[0-9a-f-]+/events") && "POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(204, -1);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    /** What the stand-in received since the last look, oldest first. */
    public static List<String> received() {
        synchronized (received) {
            List<String> seen = new ArrayList<>(received);
            received.clear();
            return seen;
        }
    }
}
