package unnamed;

import kotlin.jvm.functions.Function0;

/** kotlinx-datetime's ParseResult.Error: where parsing failed, and the message, made when asked. */
public final class ParseResult {
    public final int position;
    public final Function0 message;

    public ParseResult(int position, Function0 message) {
        this.position = position;
        this.message = message;
    }
}
