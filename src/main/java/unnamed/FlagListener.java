package unnamed;

/**
 * Hears when the set of running native motions turns from empty to non-empty and back.
 */
public interface FlagListener {
    void setActive(boolean active);
}
