package unnamed;

/**
 * Peer of androidx ActivityResultRegistry's CallbackAndContract: a registered key's callback and
 * contract.
 */
public final class CallbackEntry {
    public final ResultCallback callback;
    public final Object contract;

    public CallbackEntry(ResultCallback callback, Object contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
