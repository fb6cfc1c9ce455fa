package unnamed;

/**
 * A child job as its parent sees it (kotlinx-coroutines' ChildJob): the parent tells it through
 * notifyChild that the parent was cancelled.
 */
public interface ContextKey {
    void notifyChild(Job parentJob);
}
