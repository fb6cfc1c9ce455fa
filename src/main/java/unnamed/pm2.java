package unnamed;

/**
 * Marks a field with its tag number. tag has no default and must be given, and intEncoding falls
 * back to om2.DEFAULT.
 */
public @interface pm2 {
    om2 intEncoding() default om2.DEFAULT;

    int tag();
}
