package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/** Kotlin's default platform Random under the name ServiceFactory uses: getImpl() is the calling thread's ThreadLocalRandom. */
public final class PlatformRandom {
    public static final PlatformRandom DEFAULT = new PlatformRandom();

    private PlatformRandom() {
    }

    public Random getImpl() {
        return ThreadLocalRandom.current();
    }
}
