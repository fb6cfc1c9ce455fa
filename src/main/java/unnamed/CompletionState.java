package unnamed;

/**
 * Peer of kotlinx-coroutines' DispatchedTask as SharedUtils.resumeDirect reads it: the state is
 * taken once, then asked for its exception (null on success) and its successful result.
 */
public interface CompletionState {
    Object takeState();

    Throwable exceptionOrNull(Object state);

    Object getResult(Object state);
}
