package unnamed;

/**
 * Peer of androidx's ActivityResultContract.SynchronousResult: a result known at launch time.
 */
public final class ImmediateResult {
    public final Object value;

    public ImmediateResult(Object value) {
        this.value = value;
    }
}
