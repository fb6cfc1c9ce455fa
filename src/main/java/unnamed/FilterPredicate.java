/*
 * Guava predicate whose filterKind picks one test: for 0 to 3, a non-null map-entry key, a
 * non-null string, or a non-null Slot key or value. Kinds 4 and 5 pass a Group when any item
 * passes kind 6 or kind 7. Kind 6 checks for a Plan with non-empty includes, and the default
 * checks for non-empty excludes.
 */
package unnamed;

import com.google.common.base.Predicate;
import java.util.List;
import java.util.Map;

public final class FilterPredicate implements Predicate {

    private final int filterKind;

    public FilterPredicate(int filterKind) {
        this.filterKind = filterKind;
    }

    /**
     * Applies this predicate to the given object.
     *
     * @param obj the object to test
     * @return the result of applying the predicate to the object
     */
    @Override
    public final boolean apply(Object obj) {
        switch (filterKind) {
            case 0:
                final Map.Entry entry = (Map.Entry) obj;
                return !(entry.getKey() == null);
            case 1:
                return !((String) obj == null);

            case 2:
                return !(((Slot) obj).key == null);
            case 3:
                return !(((Slot) obj).value == null);
            case 4:
                final List items = ((Group) obj).items;
                // A fresh inner predicate is built on every call; the group passes as soon as one
                // item passes, and an empty list fails.
                return CollectionUtils.any(items, new FilterPredicate(6));
            case 5:
                final List items1 = ((Group) obj).items;
                return CollectionUtils.any(items1, new FilterPredicate(7));
            case 6:
                final Config config1 = ((Plan) obj).config;
                final List includes = config1.includes;
                return !includes.isEmpty();
            // Any kind outside 0 to 6 lands here, including the 7 that case 5 creates, so the
            // argument is treated as a Plan.
            default:
                final Config config = ((Plan) obj).config;
                final List excludes = config.excludes;
                return !excludes.isEmpty();
        }
    }
}
