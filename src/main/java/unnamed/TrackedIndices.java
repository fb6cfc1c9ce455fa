/*
 * Pairs a TaskTracker created from a FrameList with an index array. Mode 1, mode 2 and every other
 * mode take the same path, so mode does not change the result, and the indices array is stored as
 * given rather than copied.
 */
package unnamed;

public final class TrackedIndices {
    public final TaskTracker tracker;
    public final int[]      indices;

    public TrackedIndices(final FrameList frames, final int[] indices, final int mode) {
        switch (mode) {
            case 1: {
                this.tracker = TaskTracker.create(frames);
                this.indices = indices;
                return;
            }
            case 2: {
                this.tracker = TaskTracker.create(frames);
                this.indices = indices;
                return;
            }
            default: {
                this.tracker = TaskTracker.create(frames);
                this.indices = indices;
                return;
            }
        }
    }
}
