/*
 * Encodes and decodes DeviceInfo as a ten-element structure whose element indices are fixed by
 * NAMES. serialize writes elements by index through a CompositeEncoder and leaves out optional
 * ones that hold their default. deserialize accepts indices in whatever order the decoder yields
 * them and records which ones appeared in a bitmask that goes to DeviceInfo's constructor.
 * ClassDescriptor describes the same indices, so both directions and the format agree on element
 * names, types and optionality.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * DeviceInfo's generated serializer (kotlinx-serialization plugin output, in the app's serializer
 * world): isMobile (default true), browserName, browserVersion, osName, osVersionName, engineName,
 * userAgent, cpus, memory, webGLSupport. Optional fields at their default are left out.
 */
public final class DeviceInfoSerializer implements Serializer {
    public static final DeviceInfoSerializer INSTANCE = new DeviceInfoSerializer();

    /**
     * A name's position in this list is its element index everywhere: in the serialize and
     * deserialize cases, in the seen bitmask and in the OPTIONAL bits.
     */
    private static final List<String> NAMES = Arrays.asList("isMobile", "browserName", "browserVersion", "osName",
            "osVersionName", "engineName", "userAgent", "cpus", "memory", "webGLSupport");
    /** Elements that may be left out (all but osName, osVersionName, cpus and memory). */
    private static final int OPTIONAL = 0x1 | 0x2 | 0x4 | 0x20 | 0x40 | 0x200;

    /**
     * INSTANCE is the only instance, so every call shares this one descriptor.
     */
    private final SerialDescriptor descriptor = new ClassDescriptor();

    private DeviceInfoSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        DeviceInfo info = (DeviceInfo) value;
        SerialDescriptor d = this.descriptor;
        CompositeEncoder out = encoder.beginStructure(d);
        // Element 0 is left out when isMobile holds its default, true, unless the format asks for
        // defaults; false is always written.
        if (out.shouldEncodeElementDefault(d, 0) || !info.isMobile) {
            out.encodeBooleanElement(d, 0, info.isMobile);
        }
        // The nullable strings default to null, so they are written only when non-null or when the
        // format asks for defaults.
        if (out.shouldEncodeElementDefault(d, 1) || info.browserName != null) {
            out.encodeNullableSerializableElement(d, 1, KeySerializer.INSTANCE, info.browserName);
        }
        if (out.shouldEncodeElementDefault(d, 2) || info.browserVersion != null) {
            out.encodeNullableSerializableElement(d, 2, KeySerializer.INSTANCE, info.browserVersion);
        }
        // osName, osVersionName, cpus and memory are required and are written every time; memory
        // may still be written as null.
        out.encodeStringElement(d, 3, info.osName);
        out.encodeStringElement(d, 4, info.osVersionName);
        if (out.shouldEncodeElementDefault(d, 5) || info.engineName != null) {
            out.encodeNullableSerializableElement(d, 5, KeySerializer.INSTANCE, info.engineName);
        }
        if (out.shouldEncodeElementDefault(d, 6) || info.userAgent != null) {
            out.encodeNullableSerializableElement(d, 6, KeySerializer.INSTANCE, info.userAgent);
        }
        out.encodeIntElement(d, 7, info.cpus);
        out.encodeNullableSerializableElement(d, 8, NullableNumberSerializer.LONG, info.memory);
        if (out.shouldEncodeElementDefault(d, 9) || info.webGLSupport != null) {
            out.encodeNullableSerializableElement(d, 9, NullableNumberSerializer.INT, info.webGLSupport);
        }
        out.endStructure(d);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        SerialDescriptor d = this.descriptor;
        CompositeDecoder in = decoder.beginStructure(d);
        // Bit i is set for each element index read; e.g. reading only osName (3), osVersionName
        // (4) and cpus (7) gives 0x98.
        int seen = 0;
        // Locals start at Java defaults, not DeviceInfo's, so isMobile is passed as false when
        // element 0 never appears; the seen mask goes along with it.
        boolean isMobile = false;
        String browserName = null;
        String browserVersion = null;
        String osName = null;
        String osVersionName = null;
        String engineName = null;
        String userAgent = null;
        int cpus = 0;
        Long memory = null;
        Integer webGLSupport = null;
        while (true) {
            int index = in.decodeElementIndex(d);
            switch (index) {
                case CompositeDecoder.DECODE_DONE:
                    in.endStructure(d);
                    return new DeviceInfo(seen, isMobile, browserName, browserVersion, osName, osVersionName, engineName, userAgent, cpus, memory, webGLSupport);
                case 0: isMobile = in.decodeBooleanElement(d, 0); break;
                case 1: browserName = (String) in.decodeNullableSerializableElement(d, 1, KeySerializer.INSTANCE, browserName); break;
                case 2: browserVersion = (String) in.decodeNullableSerializableElement(d, 2, KeySerializer.INSTANCE, browserVersion); break;
                case 3: osName = in.decodeStringElement(d, 3); break;
                case 4: osVersionName = in.decodeStringElement(d, 4); break;
                case 5: engineName = (String) in.decodeNullableSerializableElement(d, 5, KeySerializer.INSTANCE, engineName); break;
                case 6: userAgent = (String) in.decodeNullableSerializableElement(d, 6, KeySerializer.INSTANCE, userAgent); break;
                case 7: cpus = in.decodeIntElement(d, 7); break;
                case 8: memory = (Long) in.decodeNullableSerializableElement(d, 8, NullableNumberSerializer.LONG, memory); break;
                case 9: webGLSupport = (Integer) in.decodeNullableSerializableElement(d, 9, NullableNumberSerializer.INT, webGLSupport); break;
                // Any index other than DECODE_DONE or 0 to 9 is rejected with
                // UnknownFieldException.
                default: throw new kotlinx.serialization.UnknownFieldException(index);
            }
            // This is reached only after a case that decoded a value, since DECODE_DONE returns
            // and the default case throws.
            seen |= 1 << index;
        }
    }

    /** The descriptor of com.cloudflare.realtimekit...DeviceInfo with its ten elements. */
    private static final class ClassDescriptor implements SerialDescriptor {
        @Override
        public String getSerialName() {
            return "com.cloudflare.realtimekit.internal.callstats.DeviceInfo";
        }

        @Override
        public int getElementsCount() {
            return NAMES.size();
        }

        @Override
        public String getElementName(int index) {
            // An index outside 0 to 9 throws IndexOutOfBoundsException from List.get.
            return NAMES.get(index);
        }

        @Override
        public int getElementIndex(String name) {
            int index = NAMES.indexOf(name);
            // indexOf gives -1 for an unknown name; it is mapped to UNKNOWN_NAME.
            return index >= 0 ? index : BuiltinDescriptor.UNKNOWN_NAME;
        }

        @Override
        public SerialDescriptor getElementDescriptor(int index) {
            // Index 0 is Boolean, 7 is Int, and 8 and 9 take the nullable Long and Int
            // serializers' descriptors. Indices 1 to 6 all fall through to String, the nullable
            // ones included.
            switch (index) {
                case 0: return BuiltinDescriptor.primitive("kotlin.Boolean");
                case 7: return BuiltinDescriptor.primitive("kotlin.Int");
                case 8: return NullableNumberSerializer.LONG.getDescriptor();
                case 9: return NullableNumberSerializer.INT.getDescriptor();
                default: return BuiltinDescriptor.primitive("kotlin.String");
            }
        }

        @Override
        public List getElementAnnotations(int index) {
            return Collections.emptyList();
        }

        @Override
        public List getAnnotations() {
            return Collections.emptyList();
        }

        @Override
        public boolean isElementOptional(int index) {
            // Tests bit index of OPTIONAL; e.g. index 5 finds 0x20 set, so it is optional, while
            // index 3 finds 0x8 clear, so it is required.
            return (OPTIONAL & (1 << index)) != 0;
        }

        @Override
        public boolean isInline() {
            return false;
        }

        @Override
        public boolean isNullable() {
            return false;
        }
    }
}
