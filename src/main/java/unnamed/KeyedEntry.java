package unnamed;

/** An entry KeyMatchPredicate compares by key. */
public class KeyedEntry {
    public final Object key;

    public KeyedEntry(Object key) {
        this.key = key;
    }
}
