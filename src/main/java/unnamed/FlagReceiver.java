package unnamed;

/** What a FlagSetter sets its flag on. */
public interface FlagReceiver {
    void setFlag(boolean flag);
}
