package unnamed;

/**
 * Takes a target with a completion callback (ConfigurableFactory closes a socket connection).
 */
public interface Acceptor {
    void accept(Object target, Callback callback);

    /**
     * Told how an accepted target was handled.
     */
    interface Callback {
        void onDone(Object target);
    }
}
