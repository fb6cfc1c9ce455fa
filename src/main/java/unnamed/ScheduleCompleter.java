package unnamed;

/**
 * firebase-common's DelegatingScheduledFuture.Completer (package-private there): completes the
 * scheduled future with a result or an exception. ExecutorDispatchTask hands it to ExecutorTask.
 */
public interface ScheduleCompleter {
    void set(Object value);

    void setException(Throwable error);
}
