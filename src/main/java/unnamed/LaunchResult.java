package unnamed;

/**
 * A result an activity-result launch produced at once (ActivityResultContract.SynchronousResult),
 * with the request code it answers.
 */
public final class LaunchResult {
    public final int requestCode;
    public final Object value;

    public LaunchResult(int requestCode, Object value) {
        this.requestCode = requestCode;
        this.value = value;
    }
}
