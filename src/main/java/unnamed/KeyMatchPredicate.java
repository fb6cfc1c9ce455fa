/*
 * Callback predicate that returns whether a given entry's key equals the key of the entry fixed at
 * construction, using null-aware equality.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class KeyMatchPredicate implements Callback {
    public final int matchKind;
    public final KeyedEntry expected;

    public KeyMatchPredicate(final KeyedEntry expected, final int matchKind) {
        this.matchKind = matchKind;
        this.expected = expected;
    }

    @Override
    public final Object invoke(final Object o) {
        final int matchKind = this.matchKind;
        final KeyedEntry expected = this.expected;
        final KeyedEntry keyedEntry = (KeyedEntry)o;
        boolean b;
        // Both branches compare keys in the same way, so matchKind does not change the result.
        switch (matchKind) {
            default: {
                b = Intrinsics.areEqual(keyedEntry.key, expected.key);
                break;
            }
            case 0: {
                b = Intrinsics.areEqual(keyedEntry.key, expected.key);
                break;
            }
        }
        // The boolean is boxed to fit the Object return type.
        return b;
    }
}
