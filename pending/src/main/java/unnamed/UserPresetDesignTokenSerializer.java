/*
 * Converts UserPresetDesignToken objects to and from a structured format with five elements: two
 * object fields whose serializers are created lazily by the token class, an int, a string and a
 * colors object. deserialize reads elements in whatever order the decoder gives them and records
 * each in a bit mask. It then passes that mask to the token constructor, which can tell which
 * elements arrived. serialize writes all five in descriptor order. The static initializer builds
 * the single instance and its descriptor.
 */
package unnamed;

public final class UserPresetDesignTokenSerializer implements GeneratedSerializer {
    public static final UserPresetDesignTokenSerializer INSTANCE;

    private static final SerialDescriptor descriptor;

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = UserPresetDesignTokenSerializer.descriptor;
        CompositeDecoder c = decoder.beginStructure(descriptor);
        LazyValue[] lazySerializers = UserPresetDesignToken.childSerializers;
        boolean running = true;
        // Bit n is set when element n is read: 1 radius, 2 width, 4 spacing, 8 theme, 0x10 colors.
        // For example, reading all five elements gives 0x1F.
        int mask = 0;
        int spacingBase = 0;
        BorderRadius borderRadius = null;
        BorderWidth borderWidth = null;
        String theme = null;
        DesignTokenColors colors = null;
        while (running) {
            // An index of -1 ends the loop, and any index outside 0 to 4 goes to the unknown-index
            // helper.
            int index = c.decodeElementIndex(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                if (index == 4) {
                                    colors = (DesignTokenColors) c.decodeSerializableElement(descriptor, 4, DesignTokenColorsSerializer.INSTANCE, colors);
                                    mask |= 0x10;
                                } else {
                                    Logger3.throwUnknownIndex(index);
                                    return null;
                                }
                            } else {
                                theme = c.decodeStringElement(descriptor, 3);
                                mask |= 8;
                            }
                        } else {
                            spacingBase = c.decodeIntElement(descriptor, 2);
                            mask |= 4;
                        }
                    } else {
                        // The border serializers come from the token class's lazy table, so
                        // deserialize, serialize and childSerializers all use the same instances.
                        borderWidth = (BorderWidth) c.decodeSerializableElement(descriptor, 1, (Serializer) lazySerializers[1].getValue(), borderWidth);
                        mask |= 2;
                    }
                } else {
                    borderRadius = (BorderRadius) c.decodeSerializableElement(descriptor, 0, (Serializer) lazySerializers[0].getValue(), borderRadius);
                    mask |= 1;
                }
            } else {
                running = false;
            }
        }

        c.endStructure(descriptor);
        // Missing elements are not checked here. The constructor receives the mask, and unread
        // fields still hold their null or zero starting values.
        return new UserPresetDesignToken(mask, borderRadius, borderWidth, spacingBase, theme, colors);
    }

    static {
        UserPresetDesignTokenSerializer serializer = new UserPresetDesignTokenSerializer();
        INSTANCE = serializer;
        // The descriptor carries the serial name and the five element names in index order, each
        // marked as not optional. The index numbers used in deserialize and serialize must match
        // this order.
        PluginGeneratedSerialDescriptor serialDescriptor =
                new PluginGeneratedSerialDescriptor("com.cloudflare.realtimekit.network.models.UserPresetDesignToken", serializer, 5);
        serialDescriptor.addElement("border_radius", false);
        serialDescriptor.addElement("border_width", false);
        serialDescriptor.addElement("spacing_base", false);
        serialDescriptor.addElement("theme", false);
        serialDescriptor.addElement("colors", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Serializer[] typeParametersSerializers() {
        return SerializerArrays.EMPTY;
    }

    @Override
    public final Serializer[] childSerializers() {
        LazyValue[] lazySerializers = UserPresetDesignToken.childSerializers;
        // The array order must match element indices 0 to 4 in the descriptor.
        return new Serializer[]{(Serializer) lazySerializers[0].getValue(), (Serializer) lazySerializers[1].getValue(), IntSerializer.INSTANCE, StringSerializer.INSTANCE, DesignTokenColorsSerializer.INSTANCE};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        UserPresetDesignToken obj = (UserPresetDesignToken) value;
        SerialDescriptor descriptor = UserPresetDesignTokenSerializer.descriptor;
        CompositeEncoder c = encoder.beginStructure(descriptor);
        LazyValue[] lazySerializers = UserPresetDesignToken.childSerializers;
        c.encodeSerializableElement(descriptor, 0, (Serializer) lazySerializers[0].getValue(), obj.borderRadius);
        c.encodeSerializableElement(descriptor, 1, (Serializer) lazySerializers[1].getValue(), obj.borderWidth);
        // Element 2, the int spacing value, is written through v, whose argument order differs
        // from the other encode calls.
        c.v(2, obj.spacingBase, descriptor);
        c.encodeStringElement(descriptor, 3, obj.theme);
        c.encodeSerializableElement(descriptor, 4, DesignTokenColorsSerializer.INSTANCE, obj.colors);
        c.endStructure(descriptor);
    }

    public UserPresetDesignTokenSerializer() {
    }
}
