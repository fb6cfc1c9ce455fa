/*
 * Converts a ParticipantChatPreset to and from an encoded form with two elements, "public" at
 * index 0 and "private" at index 1, each handled by its own part serializer. The static block
 * builds the single shared INSTANCE and one descriptor, which every method uses. serialize opens a
 * composite encoder on that descriptor, writes both parts in index order and closes it.
 * deserialize reads indices until the decoder returns -1 and records which parts it saw in a
 * bitmask that goes to the ParticipantChatPreset constructor with the parts.
 */
package unnamed;

public final class ParticipantChatPresetSerializer implements b61 {
    public static final ParticipantChatPresetSerializer INSTANCE;
    private static final SerialTypeDescriptor descriptor;

    static {
        ParticipantChatPresetSerializer participantChatPresetSerializer = new ParticipantChatPresetSerializer();
        INSTANCE = participantChatPresetSerializer;
        // The element count 2 matches the two names added next and the indices 0 and 1 that
        // serialize and deserialize use.
        tf2 pluginGeneratedSerialDescriptor = new tf2("com.cloudflare.realtimekit.network.models.ParticipantChatPreset", participantChatPresetSerializer, 2);
        pluginGeneratedSerialDescriptor.k("public", false);
        pluginGeneratedSerialDescriptor.k("private", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(mq0 encoder, Object obj) {
        ParticipantChatPreset participantChatPreset = (ParticipantChatPreset) obj;
        // getClass() makes a null value throw NullPointerException before the encoder is opened.
        participantChatPreset.getClass();
        SerialTypeDescriptor serialDescriptor = descriptor;
        az compositeEncoder = encoder.c(serialDescriptor);
        compositeEncoder.n(serialDescriptor, 0, PublicChatPartSerializer.a, participantChatPreset.publicChat);
        compositeEncoder.n(serialDescriptor, 1, PrivateChatPartSerializer.a, participantChatPreset.privateChat);
        compositeEncoder.b(serialDescriptor);
    }

    @Override
    public final SerialTypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final jm1[] typeParametersSerializers() {
        return DescriptorKind.c;
    }

    @Override
    public final Object deserialize(ma0 decoder) {
        SerialTypeDescriptor serialDescriptor = descriptor;
        zy compositeDecoder = decoder.c(serialDescriptor);
        // iK keeps the loop going until the decoder returns -1; i gets bit 1 for index 0 and bit 2
        // for index 1, so reading both parts gives 3.
        int iK = 1;
        int i = 0;
        PublicChatPart publicChatPart = null;
        PrivateChatPart privateChatPart = null;
        while (iK != 0) {
            int index = compositeDecoder.h(serialDescriptor);
            if (index == -1) {
                iK = 0;
            } else if (index != 0) {
                if (index != 1) {
                    // On any index other than 0, 1 or -1, PreconditionsKt.c is called and null is returned
                    // without closing the decoder.
                    PreconditionsKt.c(index);
                    return null;
                }
                // The value read so far is passed as the last argument, so a repeated index 1
                // hands the decoder the earlier result.
                privateChatPart = (PrivateChatPart) compositeDecoder.s(serialDescriptor, 1, PrivateChatPartSerializer.a, privateChatPart);
                i |= 2;
            } else {
                publicChatPart = (PublicChatPart) compositeDecoder.s(serialDescriptor, 0, PublicChatPartSerializer.a, publicChatPart);
                i |= 1;
            }
        }
        compositeDecoder.b(serialDescriptor);
        // If only index 1 was decoded, i is 2 and publicChatPart is still null when passed on.
        return new ParticipantChatPreset(i, publicChatPart, privateChatPart);
    }

    @Override
    public final jm1[] childSerializers() {
        // Same order as the element indices: the public part serializer first, the private part
        // serializer second.
        return new jm1[]{PublicChatPartSerializer.a, PrivateChatPartSerializer.a};
    }
}
