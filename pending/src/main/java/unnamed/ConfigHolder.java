package unnamed;

/**
 * Holds a DrmEventListener; config stays null until assigned.
 */
public final class ConfigHolder {
    public DrmEventListener config;
}
