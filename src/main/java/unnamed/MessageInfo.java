package unnamed;

/**
 * Peer of protobuf-lite's RawMessageInfo: a message's default instance with the schema string and
 * field objects its generated code passes.
 */
public final class MessageInfo {
    public final GeneratedMessageBase defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageInfo(GeneratedMessageBase defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
