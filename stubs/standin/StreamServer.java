package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in, not app code: the video hosts the watch player accepts (https on media.alpha.example,
 * media.beta.example, videodelivery.net and a *.cloudflarestream.com host), which are not on this
 * machine. stubs/hosts points those names at 127.0.0.41 (-Djdk.net.hosts.file), where this server
 * listens on port 443, and the JVM trusts its self-signed certificate (stream.p12 beside this file,
 * in stubs/truststore.p12), so the URLs stay as the page gives them. It serves the short videos
 * make-watch-media.sh made (watch/): any path ending in .mp4 is a 2 s H.264 MP4; any path ending in
 * /video.m3u8 is a 3 s HLS stream of three 1 s segments (segN.ts beside it); byte ranges are
 * honoured; any other path is 404, and a path holding /private/ is 403.
 */
public final class StreamServer {
    private static HttpsServer server;

    private StreamServer() {
    }

    /** Starts the server on 127.0.0.41:443 once for this JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(dir().resolve("stream.p12").toFile())) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.41", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", StreamServer::serve);
        https.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        https.start();
        server = https;
    }

    private static Path dir() {
        return Paths.get(System.getProperty("javax.net.ssl.trustStore")).getParent().resolve("standin");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Matcher segment = Pattern.compile(".*/(seg\\d)\\.ts").matcher(path);
            String file = path.endsWith(".mp4") ? "watch.mp4" : path.endsWith("/video.m3u8") ? "video.m3u8"
                : segment.matches() ? segment.group(1) + ".ts" : null;
            Path media = file == null ? null : dir().resolve("watch").resolve(file);
            if (path.contains("/private/") || media == null || !Files.exists(media)) {
                exchange.sendResponseHeaders(path.contains("/private/") ? 403 : 404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(media);
            exchange.getResponseHeaders().set("Content-Type", file.endsWith(".mp4") ? "video/mp4"
                : file.endsWith(".ts") ? "video/mp2t" : "application/vnd.apple.mpegurl");
            exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
            int from = 0;
            int to = body.length - 1;
            Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
            if (range.matches()) {
                from = Integer.parseInt(range.group(1));
                if (!range.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(range.group(2)));
                if (from > to) {
                    exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
                    exchange.sendResponseHeaders(416, -1);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            }
            exchange.sendResponseHeaders(range.matches() ? 206 : 200, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, to - from + 1);
            }
        }
    }
}
