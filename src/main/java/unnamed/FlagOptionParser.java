/*
 * Parses a single sign character at position i of an option string: '-' sets the option to true
 * and '+' sets it to false through setter, and each consumes one character.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class FlagOptionParser implements OptionParser {
    public final Function2 setter;
    public final String name;

    public FlagOptionParser(Function2 setter, String name) {
        this.setter = setter;
        this.name = name;
    }

    @Override
    public final Object parse(Options options, String str, int i) {
        // At or past the end of the string nothing is read, and i comes back unchanged.
        if (i >= str.length()) {
            return Integer.valueOf(i);
        }
        char charAt = str.charAt(i);
        Function2 setter = this.setter;
        if (charAt == '-') {
            setter.invoke(options, Boolean.TRUE);
            return Integer.valueOf(i + 1);
        } else if (charAt == '+') {
            setter.invoke(options, Boolean.FALSE);
            return Integer.valueOf(i + 1);
        } else {
            // Any other character is left unconsumed; the ParseResult keeps i and carries a
            // FlagCallback holding this parser and that character.
            FlagCallback flagCallback = new FlagCallback(this, charAt);
            return new ParseResult(i, flagCallback);
        }
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
