package unnamed;

/**
 * A datatransport backend under its obfuscated name: a(event) decorates an event before it is
 * stored; this one sends it unchanged.
 */
public class ts implements ql3 {
    public EventInternal a(EventInternal event) {
        return event;
    }
}
