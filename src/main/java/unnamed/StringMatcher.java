package unnamed;

/**
 * Peer of kotlinx-datetime's NumberConsumer (its format parser's reader of one field): how many
 * characters it takes, what it expects, and match, which gives null or why the input does not fit.
 */
public abstract class StringMatcher {
    public final Integer length;
    public final String whatThisExpects;

    public StringMatcher(Integer length, String whatThisExpects) {
        this.length = length;
        this.whatThisExpects = whatThisExpects;
    }

    public abstract ConsumptionError match(Object storage, String input);
}
