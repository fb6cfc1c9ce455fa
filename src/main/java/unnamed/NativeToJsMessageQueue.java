package unnamed;

/**
 * Cordova's NativeToJsMessageQueue as the online-events runnable (TaskRunnable case 12) sees it.
 */
public final class NativeToJsMessageQueue {
    private NativeToJsMessageQueue() {
    }

    /**
     * The online-events bridge mode: a = the holder of the engine it toggles, b = online,
     * c = ignoreNextFlush.
     */
    public static final class OnlineEventsBridgeMode {
        public final Object a;
        public boolean b;
        public boolean c;

        public OnlineEventsBridgeMode(Object delegate) {
            this.a = delegate;
        }
    }
}
