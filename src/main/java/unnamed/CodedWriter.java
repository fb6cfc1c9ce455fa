package unnamed;

/**
 * Peer of protobuf-lite's CodedOutputStream as AbstractMessageSchema.writeTo names it; the schema
 * calls none of its members.
 */
public interface CodedWriter {
}
