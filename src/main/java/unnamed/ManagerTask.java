package unnamed;

/** The compositor's queued work: kind 2 prepares its GL program, any other kind composites. */
public final class ManagerTask implements Runnable {
    public final LocalMediaManager manager;
    public final int kind;

    public ManagerTask(LocalMediaManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((LocalMediaTypes.BaseController) manager.audioStream).setup();
        } else {
            manager.renderSelected();
        }
    }
}
