package unnamed;

/**
 * An action run later by a posted runnable (TaskRunnable case 11).
 */
public interface DeferredAction {
    void perform();
}
