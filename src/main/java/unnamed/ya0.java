package unnamed;

/**
 * Media3 analytics listener event under its obfuscated name (kind as in NullCheckConsumer): its
 * bodies are reduced to a null check of the listener.
 */
public final class ya0 implements ListenerEvent {
    public final int kind;

    public ya0(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        listener.getClass();
    }
}
