package unnamed;

import io.ktor.client.plugins.HttpRetryModifyRequestContext;
import io.ktor.client.request.HttpRequestBuilder;

import kotlin.Unit;

/** ktor's HttpRequestRetryConfig default modifyRequest lambda under its obfuscated name g: leaves the request as it is. */
public final class HttpRequestRetryConfig {
    private HttpRequestRetryConfig() {
    }

    public static Unit g(HttpRetryModifyRequestContext context, HttpRequestBuilder request) {
        return Unit.INSTANCE;
    }
}
