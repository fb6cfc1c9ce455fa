package unnamed;

/**
 * The codec setting ConfigOptions holds; nothing sets or reads it in any file.
 */
public class CodecSetting {
}
