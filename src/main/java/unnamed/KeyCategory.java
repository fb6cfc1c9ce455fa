package unnamed;

/** The category a ResourceKeyBase is filed under. */
public enum KeyCategory {
    DEFAULT
}
