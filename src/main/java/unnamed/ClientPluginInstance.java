package unnamed;

import kotlin.Unit;

/** ktor's ClientPluginInstance default onClose lambda under its obfuscated name a: does nothing. */
public final class ClientPluginInstance {
    private ClientPluginInstance() {
    }

    public static Unit a() {
        return Unit.INSTANCE;
    }
}
