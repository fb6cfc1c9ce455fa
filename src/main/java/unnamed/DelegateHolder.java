package unnamed;

/**
 * Holds the object a posted runnable works on (the Cordova engine of an online-events bridge, a
 * play-services API connection).
 */
public final class DelegateHolder {
    public final Object delegate;

    public DelegateHolder(Object delegate) {
        this.delegate = delegate;
    }
}
