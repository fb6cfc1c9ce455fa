/*
 * Observer that disposes its handle when an error arrives, and always reports itself as not
 * disposed.
 */
package unnamed;

public final class DisposingObserver extends Observer {
    public final Handle disposable;

    public DisposingObserver(Handle disposable) {
        this.disposable = disposable;
    }

    @Override
    public final boolean isDisposed() {
        return false;
    }

    @Override
    public final void onError(Throwable e) {
        this.disposable.dispose();
    }
}
