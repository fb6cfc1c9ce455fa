package unnamed;

/** Holds the Base64 alphabets. */
public abstract class Base64Tables {
  /** The standard Base64 alphabet as bytes. */
  public static final byte[] standardAlphabet;

  static {
    UnknownFields unknownFields = UnknownFields.EMPTY;
    // Each of the 64 characters sits at its value's index, e.g. index 26 is 'a' and 63 is '/'.
    standardAlphabet =
        ByteStringFactory.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
    // The URL-safe alphabet is encoded but not kept.
    ByteStringFactory.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
  }
}
