package unnamed;

import io.ktor.util.date.DateJvmKt;

/** ktor's AcceptAllCookiesStorage default clock lambda under its obfuscated name d: the current time in milliseconds. */
public final class AcceptAllCookiesStorage {
    private AcceptAllCookiesStorage() {
    }

    public static Long d() {
        return DateJvmKt.getTimeMillis();
    }
}
