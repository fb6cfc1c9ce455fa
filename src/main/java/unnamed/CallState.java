package unnamed;

/** State of a local media track: LiveState or EndedState. */
public abstract class CallState {
}
