package unnamed;

/**
 * A holder of a list of media periods or frames, read and replaced as a whole.
 */
public class FrameSource {
    public FrameList frames = FrameList.EMPTY;

    public FrameList getFrames() {
        return frames;
    }

    public void setFrames(FrameList frames) {
        this.frames = frames;
    }
}
