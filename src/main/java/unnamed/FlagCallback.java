package unnamed;

import kotlin.jvm.functions.Function0;

/** kotlinx-datetime's sign parser's error message: what it expected, and the character it got. */
public final class FlagCallback implements Function0 {
    public final FlagOptionParser parser;
    public final char got;

    public FlagCallback(FlagOptionParser parser, char got) {
        this.parser = parser;
        this.got = got;
    }

    @Override
    public Object invoke() {
        return "Expected " + parser.name + " but got " + got;
    }
}
