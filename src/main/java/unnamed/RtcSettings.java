package unnamed;

/**
 * The RTC settings ConfigOptions holds; nothing sets or reads them in any file.
 */
public class RtcSettings {
}
