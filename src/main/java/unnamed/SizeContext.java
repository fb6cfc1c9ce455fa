package unnamed;

/**
 * Peer of the context a protobuf-lite message schema takes when it computes its serialized size
 * (AbstractMessageSchema.computeSerializedSize); the schema reads none of its members.
 */
public interface SizeContext {
}
