package unnamed;

/**
 * Peer of kotlinx-serialization-json's JsonElement in the decompiled serializers' world: the base
 * of the JSON tree (JsonPrimitive, MapHolder for objects, JsonArray). JsonElementSerializer reads
 * and writes it.
 */
public abstract class JsonElement {
}
