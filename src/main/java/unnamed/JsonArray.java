/*
 * JSON array node whose equality and hash come from its element list; toString joins the elements
 * with commas and no spaces.
 */
package unnamed;

import java.util.List;

/** Peer of kotlinx-serialization-json's JsonArray: a list of JSON elements. */
public final class JsonArray extends JsonElement {
    public final List<JsonElement> content;

    public JsonArray(List<JsonElement> content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof JsonArray) {
            return this.content.equals(((JsonArray) other).content);
        }
        // Anything that is not a JsonArray is compared with the list itself, so a plain List with
        // equal elements counts as equal.
        return this.content.equals(other);
    }

    @Override
    public int hashCode() {
        return this.content.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < this.content.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            // Each element's own toString is used; for example, a number 1 and the string a print
            // as [1,"a"].
            sb.append(this.content.get(i));
        }
        return sb.append(']').toString();
    }
}
