package unnamed;

/**
 * A dialog session's state: phase, frames, title, subtitle and last result; reset clears it,
 * createSnapshot copies it.
 */
public final class SessionStateMachine {
    public int phase;
    public Object frameSource = new FrameSource();
    public String title;
    public String subtitle;
    public ResponseStatus result;

    public void reset() {
        phase = 0;
        ((FrameSource) frameSource).setFrames(FrameList.EMPTY);
        title = null;
        subtitle = null;
        result = null;
    }

    public Snapshot createSnapshot() {
        return new Snapshot(phase, ((FrameSource) frameSource).getFrames(), title, subtitle, result);
    }
}
