/*
 * Converts VideoStreamConfig to and from a structure of two required int elements, mobile and
 * desktop, using IntSerializer for each. The static block creates INSTANCE and the descriptor.
 * deserialize collects values and a presence mask in any element order, and serialize writes both
 * values in index order.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class VideoStreamConfigSerializer implements GeneratedSerializer {
    public static final VideoStreamConfigSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        // Order matches the descriptor indices: mobile at 0 and desktop at 1.
        return new KSerializer[]{IntSerializer.INSTANCE, IntSerializer.INSTANCE};
    }

    static {
        VideoStreamConfigSerializer videoStreamConfigSerializer = new VideoStreamConfigSerializer();
        INSTANCE = videoStreamConfigSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.cloudflare.realtimekit.network.models.VideoStreamConfig", videoStreamConfigSerializer, 2);
        pluginGeneratedSerialDescriptor.addElement("mobile", false);
        pluginGeneratedSerialDescriptor.addElement("desktop", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
        boolean reading = true;
        int seenMask = 0;
        // Absent ints stay 0, so only seenMask tells a missing value from a real 0.
        int desktop = 0;
        int mobile = 0;
        while (reading) {
            // -1 means the decoder has no more elements.
            int index = composite.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index == 0) {
                    mobile = composite.decodeIntElement(serialDescriptor, 0);
                    // Mask value 1 marks mobile and 2 marks desktop. An input with only desktop
                    // 720 yields mask 2, mobile 0 and desktop 720, all passed to the
                    // VideoStreamConfig constructor.
                    seenMask |= 1;
                } else {
                    if (index != 1) {
                        // Indices other than 0 and 1 go to unknownField, and deserialize returns
                        // null.
                        SerializationErrors.unknownField(index);
                        return null;
                    }
                    desktop = composite.decodeIntElement(serialDescriptor, 1);
                    seenMask |= 2;
                }
            } else {
                reading = false;
            }
        }
        // endStructure runs only after the loop ends normally; the unknown-field path returns
        // without calling it.
        composite.endStructure(serialDescriptor);
        return new VideoStreamConfig(seenMask, mobile, desktop);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        return SerializerArrays.EMPTY;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        VideoStreamConfig videoStreamConfig = (VideoStreamConfig) obj;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
        // Both ints are always written, so the output always carries both elements.
        composite.encodeIntElement(serialDescriptor, 0, videoStreamConfig.mobile);
        composite.encodeIntElement(serialDescriptor, 1, videoStreamConfig.desktop);
        composite.endStructure(serialDescriptor);
    }
}
