package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

/** kotlinx-coroutines' CoroutineDispatcher under the name the dispatcher bases use, with its companion key. */
public abstract class DispatcherBase extends CoroutineDispatcher {
    public static final CoroutineDispatcher.Key KEY = CoroutineDispatcher.Key;
}
