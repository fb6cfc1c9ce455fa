package unnamed;

/** Peer of kotlinx-serialization's SerializersModule as the Json peer holds it; this one registers nothing. */
public final class SerialModule {
    public static final SerialModule EMPTY = new SerialModule();
}
