package unnamed;

/**
 * Peer of Play services' TaskCompletionSource: task is completed through setResult or
 * setException.
 */
public final class TaskSource {
    public final PendingTask task = new PendingTask();

    public void setResult(Object result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }
}
