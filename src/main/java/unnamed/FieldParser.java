package unnamed;

/**
 * kotlinx-datetime's NumberConsumer under the name ChunkIndexMapper extends it by (StringMatcher is
 * the same under PredefinedStringMatcher's): parse gives null once the field is stored, or why not;
 * getType is the field's length.
 */
public abstract class FieldParser extends StringMatcher {
    public FieldParser(int length, String whatThisExpects) {
        super(length, whatThisExpects);
    }

    public abstract FieldParseError parse(Object storage, String input);

    public Integer getType() {
        return length;
    }

    @Override
    public final ConsumptionError match(Object storage, String input) {
        return parse(storage, input);
    }
}
