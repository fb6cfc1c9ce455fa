package unnamed;

import live.doop.app.DoopWatchPlayerPlugin;

/**
 * Exposes a watch card's first frame on the animation frame after the pre-draw pass that
 * PlayerLayoutListener waited for: the texture becomes visible, the card shows when the surface
 * owner allows it, its volume follows and "ready" is sent. If the card was replaced or already
 * exposed nothing happens; if its size or aspect ratio changed meanwhile, exposure starts over.
 */
public final class FrameRunnable implements Runnable {
    public final PlayerLayoutListener listener;
    public final VideoViewState entry;
    public final String id;
    public final int width;
    public final int height;
    public final float ratio;

    public FrameRunnable(PlayerLayoutListener listener, VideoViewState entry, String id, int width, int height, float ratio) {
        this.listener = listener;
        this.entry = entry;
        this.id = id;
        this.width = width;
        this.height = height;
        this.ratio = ratio;
    }

    @Override
    public final void run() {
        DoopWatchPlayerPlugin plugin = listener.plugin;
        entry.exposing = false;
        if (DoopWatchPlayerPlugin.getEntries(plugin).get(id) != entry || entry.exposed) return;
        if (entry.texture.getWidth() != width || entry.texture.getHeight() != height || entry.aspectRatio != ratio) {
            DoopWatchPlayerPlugin.exposeFirstFrameFor(entry, id, plugin);
            return;
        }
        entry.exposed = true;
        entry.texture.setAlpha(1);
        boolean show = DoopWatchPlayerPlugin.getSurfaceOwner(plugin).shouldShow(id, entry.visible, entry.clipped, entry.exposed);
        entry.container.setAlpha(show ? 1 : 0);
        DoopWatchPlayerPlugin.syncPlayback(plugin, entry);
        DoopWatchPlayerPlugin.emitEvent(plugin, id, "ready");
    }
}
