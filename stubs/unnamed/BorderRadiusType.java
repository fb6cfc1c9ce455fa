package unnamed;

/** Stand-in for the live-room client's design-token border radius; serial names rounded, sharp, extra-rounded, circular. */
public enum BorderRadiusType {
    ROUNDED, SHARP, EXTRA_ROUNDED, CIRCULAR
}
