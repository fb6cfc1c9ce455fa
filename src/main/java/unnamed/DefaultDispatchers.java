package unnamed;

import kotlinx.coroutines.scheduling.DefaultScheduler;

/** kotlinx-coroutines' Dispatchers.Default (its DefaultScheduler) under an obfuscated holder name. */
public final class DefaultDispatchers {
    public static final DefaultScheduler a = DefaultScheduler.INSTANCE;

    private DefaultDispatchers() {
    }
}
