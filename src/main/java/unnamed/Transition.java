package unnamed;

/**
 * Receives a dialog session's transition events.
 */
public interface Transition {
    void onTransition(TransitionEvent event);
}
