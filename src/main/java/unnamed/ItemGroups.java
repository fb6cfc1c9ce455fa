/*
 * Holds two lists, rejecting null through getClass() calls that throw, and prints the first list
 * comma-separated followed by the second, semicolon-separated, inside parentheses.
 */
package unnamed;

import java.util.List;

public final class ItemGroups {
    public final List second;
    public final List first;

    public ItemGroups(List list, List list2) {
        list.getClass();
        list2.getClass();
        this.first = list;
        this.second = list2;
    }

    @Override
    public final String toString() {
        return CoroutineUtils.joinToString(this.first, ", ", null, null, null, 62) + '(' + CoroutineUtils.joinToString(this.second, ";", null, null, null, 62) + ')';
    }
}
