package unnamed;

/** Stand-in for the live-room client's design-token border width; serial names none, thin, fat. */
public enum BorderWidthType {
    NONE, THIN, FAT
}
