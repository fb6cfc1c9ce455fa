package unnamed;

/**
 * Receives error notifications (DispatchRunnable 2).
 */
public interface Emitter {
    void emit(Notification notification);
}
