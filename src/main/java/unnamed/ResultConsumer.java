package unnamed;

/**
 * Receives a ReplyRunnable's result on the reply handler (androidx.core.util.Consumer).
 */
public interface ResultConsumer {
    void accept(Object value);
}
