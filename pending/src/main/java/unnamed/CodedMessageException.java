/*
 * Carries an integer code and message, passed unchanged to TaggedValue.
 */
package unnamed;

public final class CodedMessageException extends TaggedValue {
    public CodedMessageException(int code, String message) {
        super(code, message);
    }
}
