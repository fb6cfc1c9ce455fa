package unnamed;

/**
 * Peer of kotlinx-serialization's EnumSerializer as its descriptor lambdas see it: values are the
 * enum's constants (an Enum[]), descriptor the one given up front or null.
 */
public final class EnumDescriptorFactory {
    public final Object values;
    public final Object descriptor;

    public EnumDescriptorFactory(Enum[] values, GeneratedDescriptor descriptor) {
        this.values = values;
        this.descriptor = descriptor;
    }
}
