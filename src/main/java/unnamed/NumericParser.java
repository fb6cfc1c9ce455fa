package unnamed;

/** The part of kotlin.text's StringsKt facade that NumberParser (the string-to-number conversions) follows. */
public abstract class NumericParser {
}
