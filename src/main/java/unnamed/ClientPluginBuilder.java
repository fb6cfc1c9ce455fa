package unnamed;

import kotlin.Unit;

/** ktor's ClientPluginBuilder default onClose lambda under its obfuscated name a: does nothing. */
public final class ClientPluginBuilder {
    private ClientPluginBuilder() {
    }

    public static Unit a() {
        return Unit.INSTANCE;
    }
}
