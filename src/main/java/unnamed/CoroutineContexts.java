package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/** Coroutine contexts the media code runs blocking work in. */
public final class CoroutineContexts {
    public static final CoroutineContext defaultContext = Dispatchers.getDefault();

    private CoroutineContexts() {
    }
}
