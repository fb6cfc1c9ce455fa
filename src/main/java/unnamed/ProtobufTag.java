package unnamed;

/**
 * Marks a field with its tag number. tag has no default and must be given, and intEncoding falls
 * back to IntEncoding.DEFAULT.
 */
public @interface ProtobufTag {
    IntEncoding intEncoding() default IntEncoding.DEFAULT;

    int tag();
}
