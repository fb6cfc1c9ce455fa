/*
 * Holds one mutable DrmSessionEventListener field and has no logic of its own.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

public final class ConfigHolder {
    public DrmSessionEventListener listener;
}
