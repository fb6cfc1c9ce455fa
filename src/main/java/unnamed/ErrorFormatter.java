package unnamed;

/**
 * The base of the live-room client's error formatter (ErrorNameMapper, one kind per error family):
 * an error prints as its name followed by its description in parentheses, the description listing
 * the error's code and message, and what a family adds after them.
 */
public abstract class ErrorFormatter {

    /** ErrorNameMapper passes 0; nothing reads it. */
    protected ErrorFormatter(int unused) {
    }

    /** The error's name within its family. */
    public abstract String errorName(ClientError error);

    /** The fields of the error: "code=..., message=...". */
    public String describe(ClientError error) {
        return "code=" + error.code + ", message=" + error.message;
    }

    /** name(code=..., message=...). */
    public final String format(ClientError error) {
        return errorName(error) + "(" + describe(error) + ")";
    }
}
