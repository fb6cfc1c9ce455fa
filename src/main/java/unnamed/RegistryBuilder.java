package unnamed;

/** Firebase encoders' EncoderConfig as AdapterRegistry (its JsonDataEncoderBuilder) implements it. */
public interface RegistryBuilder {
    RegistryBuilder register(Class type, Serializer2 serializer);
}
