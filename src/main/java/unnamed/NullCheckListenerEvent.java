package unnamed;

/**
 * A Media3 analytics listener event (kind as in NullCheckConsumer): its
 * bodies are reduced to a null check of the listener.
 */
public final class NullCheckListenerEvent implements ListenerEvent {
    public final int kind;

    public NullCheckListenerEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        listener.getClass();
    }
}
