/*
 * Pairs a lock object with a volatile cached Integer, which stays null until a value is stored.
 */
package unnamed;

public final class CounterHolder {

    public final LockObject lock = new LockObject();
    public volatile Integer cachedValue;
}
