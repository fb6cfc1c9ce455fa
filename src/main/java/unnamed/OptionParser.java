package unnamed;

/**
 * kotlinx-datetime's ParserOperation: parse reads from input at start into the storage and gives
 * the index after what it took (an Integer) or a ParseResult error.
 */
public interface OptionParser {
    Object parse(Options storage, String input, int start);
}
