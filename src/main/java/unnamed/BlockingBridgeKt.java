package unnamed;

import java.lang.reflect.Method;

/**
 * ktor's blocking-bridge lazy lookup under its obfuscated name a: the isParkingAllowed method of
 * ktor's pollers, or null when it is not there.
 */
public final class BlockingBridgeKt {
    private BlockingBridgeKt() {
    }

    public static Method a() {
        try {
            return Class.forName("io.ktor.utils.io.jvm.javaio.PollersKt").getMethod("isParkingAllowed");
        } catch (Throwable cause) {
            return null;
        }
    }
}
