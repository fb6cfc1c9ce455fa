/*
 * Implements two callbacks over one payload and index. As a ListenerEvent it forwards payload data
 * and index to a PlayerListener. As a FrameInputListener it treats payload as a CompositorInput
 * and queues each incoming frame for that input index on the shared LocalMediaManager. Frame
 * queuing runs entirely under the manager's monitor, so the queue check, color-space check,
 * enqueue, drain and task submission happen as one step relative to other inputs.
 */
package unnamed;

import android.util.SparseArray;

public final class CallbackDispatcher implements FrameInputListener, ListenerEvent {
    public final int kind;
    public final Object payload;
    public final int index;

    public CallbackDispatcher(int index, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public void invoke(Object listener) {
        // Kind 0 expects a PlaybackSnapshot payload and passes its content; any other kind expects
        // a MediaItem. A payload of the wrong type fails with ClassCastException.
        switch (this.kind) {
            case 0:
                PlaybackSnapshot snapshot = (PlaybackSnapshot) this.payload;
                ((PlayerListener) listener).onPlaybackUpdate(snapshot.content, this.index);
                return;
            default:
                MediaItem mediaItem = (MediaItem) this.payload;
                int itemIndex = this.index;
                ((PlayerListener) listener).onItemChanged(mediaItem, itemIndex);
                return;
        }
    }

    @Override
    public void onInputFrame(MediaListener source, Frame2 frame, long timestamp) {
        CompositorInput input = (CompositorInput) this.payload;
        int inputIndex = this.index;
        ThreadGuard.verify();
        LocalMediaManager localMediaManager = input.manager;
        // Fails with NullPointerException here if the input has no manager, before the lock is
        // taken.
        localMediaManager.getClass();
        ColorSpec colorSpec = input.colorSpec;
        synchronized (localMediaManager) {
            Assertions.checkState(MessageTags.contains((SparseArray) localMediaManager.pendingQueues, inputIndex));
            FrameQueue mediaQueue = (FrameQueue) ((SparseArray) localMediaManager.pendingQueues).get(inputIndex);
            Assertions.checkState(!mediaQueue.ended);
            Assertions.checkState("HDR input is not supported.", !ColorSpec.isHdr(colorSpec));
            // The first input fixes the color space all other inputs must match
            if ((ColorSpec) localMediaManager.pendingList == null) {
                localMediaManager.pendingList = colorSpec;
            }
            Assertions.checkState("Mixing different ColorInfos is not supported.", ((ColorSpec) localMediaManager.pendingList).equals(colorSpec));
            TimedFrame mediaFrame = new TimedFrame(frame, timestamp);
            ((OutputFormat) localMediaManager.mixer).getClass();
            FrameCounter waiter = new FrameCounter(10);
            StreamPair slot = new StreamPair(source, mediaFrame, waiter);
            mediaQueue.pending.add(slot);
            // Frames for the primary index trigger a drain of the other queues; frames for any
            // other index only drain their own queue.
            if (inputIndex == localMediaManager.primaryKey) {
                localMediaManager.drainOtherQueues();
            } else {
                localMediaManager.drainQueue(mediaQueue);
            }
            ((TaskExecutor) localMediaManager.executor).execute(new QueueDrainTask(localMediaManager, 0), true);
        }
    }
}
