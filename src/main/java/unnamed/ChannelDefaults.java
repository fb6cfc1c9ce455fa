/*
 * Holds the default channel buffer size, read once at class load through Checks.systemProp with a
 * default of 64 and bounds of 1 and 2147483646.
 */
package unnamed;

public final class ChannelDefaults {
    public static final int defaultBuffer;

    public static final ChannelDefaults INSTANCE;

    static {
        INSTANCE = new ChannelDefaults();
        defaultBuffer = (int) Checks.systemProp("kotlinx.coroutines.channels.defaultBuffer", 64L, 1L, 2147483646L);
    }
}
