/*
 * Generated-message type holding a list, a name and an enabled flag, with one default instance
 * created and registered with GeneratedMessageBase when the class loads. dynamicMethod answers the
 * base class's numbered requests.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessageBase {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private MessageList data = DefaultMessageList.EMPTY;
    private int presence;
    private String name = "";
    private boolean enabled;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        GeneratedMessageBase.registerDefault(SettingsMessage.class, settingsMessage);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setEnabled(SettingsMessage settingsMessage, boolean z) {
        // Setting the bit with value 2 records that enabled was set explicitly, so a false value
        // can be told apart from an unset one.
        settingsMessage.presence |= 2;
        settingsMessage.enabled = z;
    }

    // Dispatches on the requested operation (schema info, new instance, builder, default instance)
    @Override
    public final Object dynamicMethod(int i) {
        // Requests are numbered from 1: i = 1 gives byte 1, 3 the schema info, 4 a new instance, 5
        // a builder and 6 the default; any other value, 2 included, reaches throw null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Class<SettingsEntry> cls = SettingsEntry.class;
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", cls, "", ""});
        } else if (i2 == 3) {
            return new SettingsMessage();
        } else {
            if (i2 == 4) {
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);
            }
            if (i2 != 5) {
                throw null;
            }
            return DEFAULT_INSTANCE;
        }
    }
}
