package unnamed;

/**
 * firebase-common DelegatingScheduledExecutorService's task lambdas, merged by mode, as
 * ExecutorDispatchTask hands them to the delegate executor for schedule (index 0, mode 0),
 * scheduleAtFixedRate (index 1, mode 2) and scheduleWithFixedDelay (index 2, mode 1), the library's
 * order. Mode 0 runs the command and completes the future with null, or fails it with the
 * exception; mode 2 fails the future and rethrows, so the repetition stops; mode 1 fails it only.
 */
public final class ExecutorTask implements Runnable {
    public final Runnable task;
    public final ScheduleCompleter completer;
    public final int mode;

    public ExecutorTask(Runnable task, ScheduleCompleter completer, int mode) {
        this.task = task;
        this.completer = completer;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                try {
                    task.run();
                    completer.set(null);
                } catch (Exception e) {
                    completer.setException(e);
                }
                return;
            case 2:
                try {
                    task.run();
                } catch (Exception e) {
                    completer.setException(e);
                    throw e;
                }
                return;
            default:
                try {
                    task.run();
                } catch (Exception e) {
                    completer.setException(e);
                }
        }
    }
}
