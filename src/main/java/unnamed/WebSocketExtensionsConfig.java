package unnamed;

import io.ktor.websocket.WebSocketExtension;
import io.ktor.websocket.WebSocketExtensionFactory;

import kotlin.jvm.functions.Function1;

/** ktor's WebSocketExtensionsConfig install lambda under its obfuscated name b: installs the extension with its config block. */
public final class WebSocketExtensionsConfig {
    private WebSocketExtensionsConfig() {
    }

    public static WebSocketExtension b(WebSocketExtensionFactory factory, Object config) {
        return factory.install((Function1) config);
    }
}
