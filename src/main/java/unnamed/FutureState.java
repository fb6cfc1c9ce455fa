package unnamed;

/**
 * Guava AbstractFuture's atomic helper: HELPER.casValue swaps a timeout future's value.
 */
public final class FutureState {
    public static final FutureState HELPER = new FutureState();

    private FutureState() {
    }

    public boolean casValue(TimeoutTask future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) return false;
            future.value = update;
            return true;
        }
    }
}
