package unnamed;

import io.ktor.utils.io.ByteChannel;

/** ktor's ClientUpgradeContent lazy content lambda under its obfuscated name a: a new channel without auto-flush. */
public final class ClientUpgradeContent {
    private ClientUpgradeContent() {
    }

    public static ByteChannel a() {
        return new ByteChannel(false);
    }
}
