/*
 * Contract for converting values to and from an Encoder and a Decoder, described by a
 * SerialDescriptor.
 */
package unnamed;

public interface Serializer {

    Object deserialize(Decoder decoder);

    SerialDescriptor getDescriptor();

    void serialize(Encoder encoder, Object value);
}
