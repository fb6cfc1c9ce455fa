package unnamed;

/**
 * Hands a synchronous launch result to the launcher's registry.
 */
public final class LaunchTask implements Runnable {
    public final LaunchResult result;
    public final ActivityLauncher launcher;

    public LaunchTask(LaunchResult result, ActivityLauncher launcher) {
        this.result = result;
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.registry.dispatchResult(result.requestCode, result.value);
    }
}
