package unnamed;

/** Peer of kotlinx-serialization-json's JsonDecoder: a Decoder of the Json format, which can read a whole JSON element. */
public interface JsonDecoder extends Decoder {
    JsonElement decodeJsonElement();
}
