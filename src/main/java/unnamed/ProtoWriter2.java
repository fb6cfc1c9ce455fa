/*
 * Writes objects to an output stream in protobuf wire format. Each field's tag comes from its
 * ProtoField annotation. Scalars are written directly as varint, zigzag or fixed little-endian
 * values. Other objects go to a serializer found by exact class in encoders, then in
 * contextEncoders, and otherwise to the fallback encoder. Nested messages are length-delimited:
 * writeNested first encodes into a byte-counting stream by swapping out, then writes tag and
 * length and encodes again into the real stream. The out field is therefore shared, changing state
 * for the whole writer.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProtoWriter2 implements ValueEncoder {
    /**
     * Charset used for the bytes of string fields.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final NativeLibLoader KEY_FIELD;
    public static final NativeLibLoader VALUE_FIELD;

    /**
     * Serializer passed to writeNested for each map entry.
     */
    public static final Sentinel SENTINEL;

    public final EncoderContext context;
    public final HashMap encoders;
    public final HashMap contextEncoders;
    public final Serializer2 fallbackEncoder;
    /**
     * The current destination, which writeNested temporarily replaces with a counter.
     */
    public OutputStream out;

    public ProtoWriter2(ByteArrayOutputStream byteArrayOutputStream, HashMap map, HashMap map2, Serializer2 fallbackEncoder) {
        this.encoders = map;
        this.contextEncoders = map2;
        this.fallbackEncoder = fallbackEncoder;
        this.out = byteArrayOutputStream;
        // One context for the writer's whole lifetime, with its fields reset before each
        // contextEncoders call.
        this.context = new EncoderContext(this);
    }

    /**
     * Fields without a ProtoField annotation cannot be tagged, so they fail with
     * EncodingException.
     */
    public static int getTag(NativeLibLoader property) {
        ProtoField protobuf = (ProtoField) property.annotations.get(ProtoField.class);
        if (protobuf != null) {
            return protobuf.tag();
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    @Override
    public final ValueEncoder add(NativeLibLoader property, Object obj) throws IOException {
        // skipDefault is true here, so empty or zero values produce no bytes.
        writeValue(property, obj, true);
        return this;
    }

    public final void writeInt(NativeLibLoader field, int i, boolean skipDefault) throws IOException {
        // With skipDefault set, 0 is skipped entirely; readers then see the field as absent.
        if (!skipDefault || i != 0) {
            ProtoField protobuf = (ProtoField) field.annotations.get(ProtoField.class);
            if (protobuf == null) {
                throw new EncodingException("Field has no @Protobuf config");
            } else if (protobuf.intEncoding().ordinal() == 0) {
                // Wire type 0 leaves the low three bits clear; tag 1, for example, gives the key
                // byte 0x08.
                writeVarint32(protobuf.tag() << 3);
                writeVarint32(i);
            } else if (protobuf.intEncoding().ordinal() == 1) {
                // ZigZag encoding
                writeVarint32(protobuf.tag() << 3);
                // Maps small magnitudes to small numbers: -1 becomes 1, 1 becomes 2, and -2
                // becomes 3.
                writeVarint32((i << 1) ^ (i >> 31));
            } else if (protobuf.intEncoding().ordinal() == 2) {
                // Fixed 32-bit little-endian
                writeVarint32((protobuf.tag() << 3) | 5);
                OutputStream outputStream = this.out;
                ByteBuffer order = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
                outputStream.write(order.putInt(i).array());
            }
        }
    }

    public final void writeLong(NativeLibLoader field, long value, boolean skipDefault) throws IOException {
        if (!skipDefault || value != 0) {
            ProtoField protobuf = (ProtoField) field.annotations.get(ProtoField.class);
            if (protobuf == null) {
                throw new EncodingException("Field has no @Protobuf config");
            } else if (protobuf.intEncoding().ordinal() == 0) {
                writeVarint32(protobuf.tag() << 3);
                writeVarint64(value);
            } else if (protobuf.intEncoding().ordinal() == 1) {
                // ZigZag encoding
                writeVarint32(protobuf.tag() << 3);
                // Same zigzag mapping widened to 64 bits; -1 again becomes 1.
                writeVarint64((value >> 63) ^ (value << 1));
            } else if (protobuf.intEncoding().ordinal() == 2) {
                // Fixed 64-bit little-endian
                writeVarint32((protobuf.tag() << 3) | 1);
                OutputStream outputStream = this.out;
                ByteBuffer order = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
                outputStream.write(order.putLong(value).array());
            }
        }
    }

    @Override
    public final ValueEncoder addInt32(NativeLibLoader property, int i) throws IOException {
        writeInt(property, i, true);
        return this;
    }

    @Override
    public final ValueEncoder addInt64(NativeLibLoader property, long value) throws IOException {
        writeLong(property, value, true);
        return this;
    }

    public final void writeValue(NativeLibLoader field, Object obj, boolean skipDefault) throws IOException {
        // A null value writes nothing, whatever skipDefault says.
        if (obj != null) {
            if (obj instanceof CharSequence) {
                CharSequence charSequence = (CharSequence) obj;
                // Wire type 2 with the UTF-8 byte length, not the character count; "hé" has length
                // 3.
                if (!skipDefault || charSequence.length() != 0) {
                    writeVarint32((getTag(field) << 3) | 2);
                    byte[] bytes = charSequence.toString().getBytes(UTF8);
                    writeVarint32(bytes.length);
                    this.out.write(bytes);
                    return;
                }
            } else if (obj instanceof Collection) {
                // Each element is written as a repeated field with the same tag, with skipDefault
                // false so zeros and empty items still appear.
                for (Object item : (Collection) obj) {
                    writeValue(field, item, false);
                }
            } else if (obj instanceof Map) {
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    // Each entry becomes its own nested message under the map's tag.
                    writeNested(SENTINEL, field, entry, false);
                }
            } else if (obj instanceof Double) {
                double doubleValue = ((Double) obj).doubleValue();
                // A double is written as 8 fixed bytes under wire type 1, and 0.0 is skipped only
                // when defaults are skipped.
                if (!skipDefault || doubleValue != 0.0d) {
                    writeVarint32(getTag(field) << 3 | 1);
                    OutputStream outputStream = this.out;
                    ByteBuffer order = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
                    outputStream.write(order.putDouble(doubleValue).array());
                    return;
                }
            } else if (obj instanceof Float) {
                float floatValue = ((Float) obj).floatValue();
                if (!skipDefault || floatValue != 0.0f) {
                    writeVarint32(getTag(field) << 3 | 5);
                    OutputStream outputStream = this.out;
                    ByteBuffer order = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
                    outputStream.write(order.putFloat(floatValue).array());
                    return;
                }
            } else if (obj instanceof Number) {
                // Integer, Long, Short, Byte and other Number types are widened to long, so the
                // field's intEncoding is applied at 64 bits.
                long longValue = ((Number) obj).longValue();
                writeLong(field, longValue, skipDefault);
                return;
            } else if (obj instanceof Boolean) {
                // Booleans are written as the ints 1 and 0.
                writeInt(field, ((Boolean) obj).booleanValue() ? 1 : 0, skipDefault);
                return;
            } else if (!(obj instanceof byte[])) {
                // The lookup uses the exact runtime class, so a subclass does not match its
                // parent's encoder.
                Serializer2 serializer2 = (Serializer2) this.encoders.get(obj.getClass());
                if (serializer2 != null) {
                    writeNested(serializer2, field, obj, skipDefault);
                    return;
                }
                ObjectEncoder objectEncoder = (SerializableEvent) this.contextEncoders.get(obj.getClass());
                if (objectEncoder != null) {
                    EncoderContext ctx = this.context;
                    // Packed, field and skipDefault are overwritten on the shared context before
                    // each hand-off.
                    ctx.packed = false;
                    ctx.field = field;
                    ctx.skipDefault = skipDefault;
                    objectEncoder.encode(obj, ctx);
                } else if (obj instanceof IntEnum) {
                    // skipDefault is forced to true, so an enum whose number is 0 is never
                    // written.
                    writeInt(field, ((IntEnum) obj).number(), true);
                } else if (obj instanceof Enum) {
                    // Plain enums are encoded by ordinal, so reordering the constants changes the
                    // bytes.
                    writeInt(field, ((Enum) obj).ordinal(), true);
                } else {
                    // Anything without a registered encoder goes through the fallback encoder as a
                    // nested message.
                    writeNested(this.fallbackEncoder, field, obj, skipDefault);
                }
            } else {
                byte[] bytes = (byte[]) obj;
                // Byte arrays are written raw and length-delimited, like strings but without
                // charset conversion.
                if (!skipDefault || bytes.length != 0) {
                    writeVarint32((getTag(field) << 3) | 2);
                    writeVarint32(bytes.length);
                    this.out.write(bytes);
                    return;
                }
            }
        }
    }

    public final void writeNested(Serializer2 serializer2, NativeLibLoader field, Object obj, boolean skipDefault) throws IOException {
        // First pass only counts the bytes to write the length prefix
        CountingOutputStream counter = new CountingOutputStream();
        counter.byteCount = 0L;
        long length;
        try {
            OutputStream outputStream = this.out;
            // Every write during the first pass lands in the counter instead of the real stream.
            this.out = counter;
            try {
                serializer2.encode(obj, this);
            } finally {
                // Restores the real stream even if encode throws, so a failed nested write doesn't
                // leave out pointing at the counter.
                this.out = outputStream;
            }
            length = counter.byteCount;
        } catch (Throwable th) {
            try {
                counter.close();
            } catch (Throwable th2) {
                // A failure while closing is attached to the original error instead of replacing
                // it.
                th.addSuppressed(th2);
            }
            throw th;
        }
        counter.close();
        // An empty nested message is dropped entirely when defaults are skipped.
        if (skipDefault && length == 0L) {
            return;
        }
        writeVarint32((getTag(field) << 3) | 2);
        writeVarint64(length);
        // The second encode must produce exactly the counted bytes, or the length prefix will be
        // wrong. Since each level encodes twice, a value nested d levels deep is encoded 2^d
        // times.
        serializer2.encode(obj, this);
    }

    public final void writeVarint32(int i) throws IOException {
        // Emits 7 bits per byte, low bits first, and sets the high bit while more bytes follow;
        // 300 becomes 0xAC 0x02.
        while ((i & -128) != 0) {
            this.out.write((i & 127) | 128);
            // The unsigned shift lets negative values end after at most five bytes.
            i >>>= 7;
        }
        this.out.write(i & 127);
    }

    public final void writeVarint64(long value) throws IOException {
        // The 64-bit form takes up to ten bytes, and a negative long always takes all ten.
        while ((-128L & value) != 0) {
            this.out.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
        this.out.write(((int) value) & 127);
    }

    static {
        // Builds two field descriptors named key and value, each with a ProtoField annotation from
        // ProtoFieldFactory, held in unmodifiable maps.
        HashMap hashMap = Utils.hashMapOf(ProtoField.class, new ProtoFieldFactory(1));
        KEY_FIELD = new NativeLibLoader("key", Utils.unmodifiable(hashMap));
        HashMap hashMap2 = Utils.hashMapOf(ProtoField.class, new ProtoFieldFactory(2));
        VALUE_FIELD = new NativeLibLoader("value", Utils.unmodifiable(hashMap2));
        SENTINEL = new Sentinel(1);
    }
}
