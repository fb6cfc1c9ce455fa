package unnamed;

/**
 * Codes are 327680 and 327681. Offsets must stay distinct.
 */
public enum UserPresetAction {
    GET_USER_PRESET(0),
    UPDATE_USER_PRESET(1);

    public final int code;

    /**
     * @param offset offset added to the base action code 327680
     */
    UserPresetAction(int offset) {
        this.code = 327680 + offset;
    }

}
