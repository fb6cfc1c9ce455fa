package unnamed;

/** Width and height of a frame in pixels (media3 Size). */
public final class FrameSize {
    public final int width;
    public final int height;

    public FrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
