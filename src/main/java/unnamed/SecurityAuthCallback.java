package unnamed;

import java.util.function.Consumer;

/**
 * Result of the device authentication that DoopAppSecurityPlugin.setEnabled asks for. A success
 * stores the requested setting before the result goes on, so the status reported afterwards
 * already shows it; a failure leaves the setting as it was.
 */
public final class SecurityAuthCallback implements Consumer {
    public final AppLockController controller;
    public final Consumer callback;
    public final boolean enabled;

    public SecurityAuthCallback(AppLockController controller, Consumer callback, boolean enabled) {
        this.controller = controller;
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public void accept(Object value) {
        boolean success = Boolean.TRUE.equals(value);
        if (success) {
            controller.prefs.edit().putBoolean("enabled", enabled).apply();
        }
        callback.accept(success);
    }
}
