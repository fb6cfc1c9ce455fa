package unnamed;

/** Peer of protobuf-lite's DefaultInstanceBasedParser: a parser made from a message's default instance. */
public final class DefaultValue {
    public final GeneratedMessageBase defaultInstance;

    public DefaultValue(GeneratedMessageBase defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
