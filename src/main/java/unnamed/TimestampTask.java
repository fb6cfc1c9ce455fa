/*
 * Returns compositor output textures to the free pool once their times are reached, then has the
 * manager render again; the manager's fields must hold a texture pool and two queues, or the casts
 * in run throw.
 */
package unnamed;

import java.util.Iterator;

/**
 * Kind 0: releases the compositor's output textures up to the given presentation time (media3
 * DefaultVideoCompositor.releaseOutputTextureInternal), then composites again.
 */
public final class TimestampTask implements Runnable {
    public final LocalMediaManager manager;
    public final long presentationTimeUs;
    public final int kind;

    public TimestampTask(LocalMediaManager manager, long presentationTimeUs, int kind) {
        this.manager = manager;
        this.presentationTimeUs = presentationTimeUs;
        this.kind = kind;
    }

    @Override
    public void run() {
        TexturePool pool = (TexturePool) manager.resolutionSelector;
        Clock2 outputTimes = (Clock2) manager.timer;
        Clock2 syncObjects = (Clock2) manager.audioSwitch;
        // Stops when a queue empties or the oldest time is later: with oldest times 10, then 20,
        // then 30 and presentationTimeUs 20, two textures are freed.
        while (!pool.usedTs.isEmpty() && !outputTimes.isEmpty() && outputTimes.oldest() <= presentationTimeUs) {
            pool.freeTs.add(pool.usedTs.remove());
            outputTimes.remove();
            if (!syncObjects.isEmpty()) {
                syncObjects.remove();
            }
        }
        manager.renderSelected();
    }
}
