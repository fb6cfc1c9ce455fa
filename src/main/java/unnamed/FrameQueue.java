package unnamed;

import java.util.ArrayDeque;

/**
 * One input of the compositor (media3 DefaultVideoCompositor's InputSource): its queued frames,
 * oldest first, and whether its input has ended.
 */
public final class FrameQueue {
    public final ArrayDeque<StreamPair> frames = new ArrayDeque<>();
    public boolean inputEnded;
}
