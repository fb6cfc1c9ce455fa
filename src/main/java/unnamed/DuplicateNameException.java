package unnamed;

/** kotlinx-serialization-json's JsonException for a name claimed by two elements. */
public final class DuplicateNameException extends IllegalArgumentException {
    public DuplicateNameException(String message) {
        super(message);
    }
}
