/*
 * Stores its flag into the active audio service's pendingRouteChange. When that flag goes from
 * false to true and no external audio is connected, it also switches output to the speaker route.
 */
package unnamed;

import live.doop.app.DiveAudioService;

public final class AudioMuteTask implements Runnable
{
    public final boolean enabled;

    public AudioMuteTask(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // Does nothing when no service is active.
        final DiveAudioService activeService = DiveAudioService.activeService;
        if (activeService != null) {
            final boolean enabled = this.enabled;
            // Computed before the field is overwritten, so it is true only on a false-to-true
            // change.
            final boolean b2 = enabled && !activeService.pendingRouteChange;
            activeService.pendingRouteChange = enabled;
            if (b2 && !activeService.isExternalAudioConnected()) {
                DiveAudioService.activeService.setSpeakerRoute(true);
            }
        }
    }
}
