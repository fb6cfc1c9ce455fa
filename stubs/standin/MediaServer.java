package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the media hosts the feed's tracks name (the page hands the app each track's audio
 * and cover URL): a plain HTTPS server on 127.0.0.1 with media made here. /audio/N.wav is N seconds
 * of a 440 Hz tone (16-bit PCM, 8 kHz mono); /cover.bmp is a 64x64 picture; any other path is 404.
 * Its key and certificate (media.p12 beside this file, for 127.0.0.1, made with keytool -genkeypair)
 * are trusted through the tests' trust store setting (javax.net.ssl.trustStore, stubs/truststore.p12).
 */
public final class MediaServer {
    private static String base;

    private MediaServer() {
    }

    /** Starts the server once; returns its address, e.g. https://127.0.0.1:40123. */
    public static synchronized String start() throws Exception {
        if (base != null) return base;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = "standin".toCharArray();
        try (InputStream in = new FileInputStream(new java.io.File(new java.io.File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "standin/media.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", MediaServer::serve);
        server.start();
        base = "https://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Matcher audio = Pattern.compile("/audio/(\\d+)\\.wav").matcher(exchange.getRequestURI().getPath());
        byte[] body = audio.matches() ? wav(Integer.parseInt(audio.group(1)))
            : exchange.getRequestURI().getPath().equals("/cover.bmp") ? bmp(64) : null;
        exchange.getResponseHeaders().set("Content-Type", audio.matches() ? "audio/wav" : "image/bmp");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    private static byte[] wav(int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
            .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
            .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) wav.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 6000));
        return wav.array();
    }

    private static byte[] bmp(int size) {
        ByteBuffer bmp = ByteBuffer.allocate(54 + size * size * 4).order(ByteOrder.LITTLE_ENDIAN);
        bmp.put("BM".getBytes()).putInt(bmp.capacity()).putInt(0).putInt(54)
            .putInt(40).putInt(size).putInt(size).putShort((short) 1).putShort((short) 32).putInt(0)
            .putInt(size * size * 4).putInt(2835).putInt(2835).putInt(0).putInt(0);
        for (int i = 0; i < size * size; i++) bmp.putInt(0xff3a6ea5);
        return bmp.array();
    }
}
