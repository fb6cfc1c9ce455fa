package unnamed;

/**
 * Stand-in for a live-room client singleton that ServiceFactory case 2 hands out. The app's code
 * uses nothing of it beyond the instance.
 */
public final class SharedValue {
    public static final SharedValue INSTANCE = new SharedValue();

    private SharedValue() {
    }
}
