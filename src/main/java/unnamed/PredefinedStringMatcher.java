/*
 * Matches only when the whole remaining input equals the expected string; the prefix argument is
 * ignored.
 */
package unnamed;

/**
 * Matches input that equals a fixed string.
 */
public final class PredefinedStringMatcher extends StringMatcher {

    public final String expected;

    public PredefinedStringMatcher(final String expected) {
        super(expected.length(), "the predefined string " + expected);
        this.expected = expected;
    }

    @Override
    public final ConsumptionError match(final Object prefix, final String remaining) {
        remaining.getClass();
        String expected = this.expected;
        // Returns null for an exact match and a PredefinedStringMismatch otherwise, so input "abc"
        // against expected "ab" fails.
        return remaining.equals(expected) ? null : new PredefinedStringMismatch(expected);
    }
}
