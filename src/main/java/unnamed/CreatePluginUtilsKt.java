package unnamed;

import kotlin.Unit;

/** ktor's CreatePluginUtilsKt default onClose lambda under its obfuscated name a: does nothing. */
public final class CreatePluginUtilsKt {
    private CreatePluginUtilsKt() {
    }

    public static Unit a() {
        return Unit.INSTANCE;
    }
}
