package unnamed;

import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.UtilsKt;
import io.ktor.http.URLBuilder;
import io.ktor.http.URLParserKt;
import io.ktor.http.URLProtocol;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * ktor's websocket builders' url lambdas under their obfuscated names: o is webSocketSession's
 * (protocol ws, port the protocol's default), p is webSocket's (protocol ws). c, i and n are the
 * request blocks of the builders that take a URL string (webSocketSession's, webSocket's, wss'):
 * the request takes the URL, then the caller's block runs on it.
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

    public static Unit c(String urlString, Function1 block, HttpRequestBuilder request) {
        URLParserKt.takeFrom(request.getUrl(), urlString);
        block.invoke(request);
        return Unit.INSTANCE;
    }

    public static Unit i(String urlString, Function1 block, HttpRequestBuilder request) {
        request.getUrl().setProtocol(URLProtocol.Companion.getWS());
        request.getUrl().setPort(UtilsKt.getPort(request));
        URLParserKt.takeFrom(request.getUrl(), urlString);
        block.invoke(request);
        return Unit.INSTANCE;
    }

    public static Unit n(String urlString, Function1 block, HttpRequestBuilder request) {
        URLParserKt.takeFrom(request.getUrl(), urlString);
        block.invoke(request);
        return Unit.INSTANCE;
    }
}
