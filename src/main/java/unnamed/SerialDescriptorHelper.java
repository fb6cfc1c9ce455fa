package unnamed;

/**
 * kotlinx-serialization's generated-code helpers under the name the decompiled models use (others add
 * members). Open, as the decompiled MapUtils (a facade part) extends it.
 */
public class SerialDescriptorHelper {
    protected SerialDescriptorHelper() {
    }

    /** Throws kotlinx's MissingFieldException for the required fields (golden mask) not seen. */
    public static void throwMissingFieldException(int seen, int goldenMask, SerialDescriptor descriptor) {
        Serializers.throwMissingFields(seen, goldenMask, descriptor);
    }

    /** The same for a model whose serializer is kotlinx's own (GeneratedSerializer). */
    public static void throwMissingFieldException(int seen, int goldenMask, kotlinx.serialization.descriptors.SerialDescriptor descriptor) {
        kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, goldenMask, descriptor);
    }
}
