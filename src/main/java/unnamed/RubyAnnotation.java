package unnamed;

/**
 * The ruby (annotation text) setting a TTML style carries and passes on to the styles that inherit
 * from it (TtmlStyle's ruby settings, kept as one object).
 */
public final class RubyAnnotation {
}
