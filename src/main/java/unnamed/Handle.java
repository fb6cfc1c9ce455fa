package unnamed;

import kotlinx.coroutines.DisposableHandle;

/** kotlinx-coroutines' DisposableHandle under the name the decompiled coroutine pieces use: dispose() releases what it holds. */
public interface Handle extends DisposableHandle {
}
