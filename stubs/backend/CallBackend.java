/*
 * Stand-in for the app's backend (https://service.example, with the web session of calls.example):
 * it records the call reports it receives (declines, delivery receipts, busy replies, ends) and
 * serves a caller avatar (a 16x16 PNG made here); the private calls' media endpoint of the call
 * origins is MediaCalls. Started on 127.0.0.1:443 by the tests and the
 * runner, in a JVM of its own (main), which prints each request it gets; the hosts file beside it points both host names at this machine and the build makes its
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
    private static Process process;

    private CallBackend() {}

    /** Starts the stand-in's JVM once per process and collects what it reports receiving. */
    public static synchronized void start() throws Exception {
        if (process != null) return;
        String self = CallBackend.class.getClassLoader().getResource("backend/CallBackend.class").toURI().getPath();
        String classes = self.substring(0, self.length() - "backend/CallBackend.class".length());
        // android-all's org.json serves the call media part (MediaCalls) as it serves the app
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classes + java.io.File.pathSeparator + System.getProperty("robolectric.dependency.dir") + "/*",
            "-Dstub.backend.keystore=" + System.getProperty("stub.backend.keystore"), CallBackend.class.getName())
            .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        java.io.BufferedReader lines = new java.io.BufferedReader(new java.io.InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        if (!"ready".equals(lines.readLine())) throw new IllegalStateException("the backend stand-in did not start");
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = lines.readLine()) != null; ) {
                    synchronized (received) {
                        received.add(line);
                    }
                }
            } catch (java.io.IOException ended) {
                // the stand-in's JVM has gone
            }
        }, "backend-stand-in");
        reader.setDaemon(true);
        reader.start();
    }

    /** The stand-in's own JVM: serves until it is stopped; prints "ready", then one line a request. */
    public static void main(String[] args) throws Exception {
        char[] password = "stand-in".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.backend.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        managers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(managers.getKeyManagers(), null, null);
        // Another build on this machine may hold the port for a while: wait for it (up to three minutes).
        for (int tries = 0; server == null; tries++) {
            try {
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            } catch (java.net.BindException busy) {
                if (tries == 360) throw busy;
                Thread.sleep(500);
            }
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // a call's event stream stays open: each exchange gets a thread of its own
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/api/native-calls/media", new MediaCalls());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (System.out) {
                System.out.println(exchange.getRequestMethod() + " " + path + (body.isEmpty() ? "" : " " + body));
                System.out.flush();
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
        System.out.println("ready");
        System.out.flush();
        // Ends with the JVM that started it (its stdin closes), even when that one is killed.
        while (System.in.read() != -1) { }
        System.exit(0);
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
