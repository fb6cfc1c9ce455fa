package unnamed;

/** okio's ByteString under the name some Wire messages give their unknown fields (see UnknownFields). */
public class ProtoBytes extends UnknownFields {
    public static final ProtoBytes EMPTY = new ProtoBytes(new byte[0]);

    public ProtoBytes(byte[] data) {
        super(data);
    }

    /** The same bytes as ProtoBytes (the value itself when it already is one). */
    public static ProtoBytes of(okio.ByteString bytes) {
        if (bytes instanceof ProtoBytes) {
            return (ProtoBytes) bytes;
        }
        return bytes.size() == 0 ? EMPTY : new ProtoBytes(bytes.toByteArray());
    }
}
