/*
 * Message event kinds with fixed codes 0, 1 and 2, which getCode returns.
 */
package unnamed;

public enum MessageEventType implements NumberedEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);
    public final int code;

    MessageEventType(int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }

}
