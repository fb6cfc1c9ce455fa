package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * The future a timeout future waits on (Guava ListenableFuture).
 */
public interface ChainedFuture extends ListenableFuture<Object> {
}
