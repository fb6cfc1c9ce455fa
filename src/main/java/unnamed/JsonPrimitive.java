package unnamed;

/**
 * Peer of kotlinx-serialization-json's JsonPrimitive: a JSON string, number, boolean or null,
 * held as its content text; isString tells whether it is written quoted.
 */
public abstract class JsonPrimitive extends JsonElement {
    public abstract boolean isString();

    public abstract String getContent();

    @Override
    public String toString() {
        if (!isString()) {
            return getContent();
        }
        StringBuilder sb = new StringBuilder();
        StringQuoter.appendQuoted(sb, getContent());
        return sb.toString();
    }
}
