/*
 * Combines a list of Guava predicates with logical AND. It tests them in list order, stops at the
 * first that fails, and accepts every input when the list is empty.
 */
package unnamed;

import com.google.common.base.Predicate;
import java.io.Serializable;
import java.util.List;

public final class AndPredicate implements Predicate, Serializable
{
    public final List predicates;

    public AndPredicate(final List predicates) {
        this.predicates = predicates;
    }

    @Override
    public final boolean apply(final Object o) {
        int n = 0;
        while (true) {
            // The list size is read on each pass rather than once.
            final List predicates = this.predicates;
            if (n >= predicates.size()) {
                return true;
            }
            // Later predicates are not run once one returns false.
            if (!((Predicate)predicates.get(n)).apply(o)) {
                return false;
            }
            ++n;
        }
    }

    @Override
    public final boolean equals(final Object o) {
        // Equal only to another AndPredicate whose list is equal, so the order of predicates
        // matters.
        return o instanceof AndPredicate && this.predicates.equals(((AndPredicate)o).predicates);
    }

    @Override
    public final int hashCode() {
        // A constant is added so the hash differs from that of the bare list.
        return this.predicates.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        // Example: predicates p and q give "Predicates.and(p,q)", and an empty list gives
        // "Predicates.and()".
        final StringBuilder sb = new StringBuilder("Predicates.and(");
        boolean b = true;
        for (final Object next : this.predicates) {
            if (!b) {
                sb.append(',');
            }
            sb.append(next);
            b = false;
        }
        sb.append(')');
        return sb.toString();
    }
}
