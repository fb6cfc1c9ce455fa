/*
 * Message with two boolean fields. buildInstance answers numbered requests, and the static block
 * creates and registers one shared default instance.
 */
package unnamed;

public final class ToggleMessage extends GeneratedMessageBase {
    private static final ToggleMessage DEFAULT_INSTANCE;
    private int bitField0;
    private boolean enabled;
    private boolean active;

    @Override
    public final Object buildInstance(int i) {
        // The request number is shifted down by one: 1 gives the byte 1, 3 the MessageInfo, 4 a
        // new empty ToggleMessage, 5 a DefaultValue around the default instance, and 6 the default
        // instance itself.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ToggleMessage();
            }
            if (i2 != 4) {
                if (i2 == 5) {
                    return DEFAULT_INSTANCE;
                }
                throw null;
            }
            return new DefaultValue(DEFAULT_INSTANCE);
        }
        return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }

    static {
        ToggleMessage defaultInstance = new ToggleMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ToggleMessage.class, defaultInstance);
    }
}
