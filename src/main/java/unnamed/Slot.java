package unnamed;

/** A key/value slot that FilterPredicate (kinds 2 and 3) checks for a null key or value. */
public final class Slot {
    public Object key;
    public Object value;
}
