package unnamed;

import io.ktor.http.URLBuilder;
import io.ktor.http.URLProtocol;

import kotlin.Unit;

/**
 * ktor's websocket builders' url lambdas under their obfuscated names: o is webSocketSession's
 * (protocol ws, port the protocol's default), p is webSocket's (protocol ws).
 */
public final class BuildersKt {
    private BuildersKt() {
    }

    public static Unit o(URLBuilder url, URLBuilder it) {
        url.setProtocol(URLProtocol.Companion.getWS());
        url.setPort(url.getProtocol().getDefaultPort());
        return Unit.INSTANCE;
    }

    public static Unit p(URLBuilder url, URLBuilder it) {
        url.setProtocol(URLProtocol.Companion.getWS());
        return Unit.INSTANCE;
    }
}
