package unnamed;

/**
 * Google datatransport's TransportScheduleCallback under its obfuscated name: told whether
 * scheduling failed (null on success).
 */
public interface oa3 {
    void a(Exception error);
}
