/*
 * Test helpers that describe a private call's media as text. video finds DoopDiveMedia's overlay
 * in the activity's view tree and reports how it stacks against the WebView, the page background,
 * the occlusion count and each child video view. phone gives the shadow audio service an earpiece
 * and a loudspeaker and makes the power service support proximity wake locks. audio reads the
 * audio mode, the communication device, the wake locks of the running DiveAudioService and the
 * notification with id 901.
 */
package live.doop.app;

import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;
import unnamed.CameraPreviewView2;
import unnamed.ClipFrameLayout;

/** A private call's video as a person sees it: DoopDiveMedia's overlay and its three video views. */
final class DiveHost {
    /**
     * Only static helpers; no instances.
     */
    private DiveHost() {}

    /** Where the overlay lies (over or under the page) and each video view: hidden, or where it shows and its corner radius. */
    static List<String> video(AppHost host) {
        // the views take their new places in the next frame
        host.waitMillis(50);
        List<String> seen = new ArrayList<>();
        // Without an overlay in the view tree the whole description is the single line "no call
        // video".
        ClipFrameLayout overlay = find(host.activity().getWindow().getDecorView());
        if (overlay == null) return List.of("no call video");
        View web = host.activity().getBridge().getWebView();
        ViewGroup parent = (ViewGroup) overlay.getParent();
        // A lower child index draws first, so the overlay is under the page only when it shares
        // the WebView's parent and comes before it; in any other case it is reported as over.
        boolean under = parent == web.getParent() && parent.indexOfChild(overlay) < parent.indexOfChild(web);
        // The background is printed as eight hex digits, alpha first, so a fully transparent page
        // shows as #00000000.
        seen.add("overlay " + (under ? "under" : "over") + " the page, page background " + String.format("#%08x",
            org.robolectric.Shadows.shadowOf((android.webkit.WebView) web).getBackgroundColor()) + ", "
            + DoopDiveMediaPlugin.getOcclusions((DoopDiveMediaPlugin) overlay.plugin).size() + " occlusions cut out");
        for (int i = 0; i < overlay.getChildCount(); i++) {
            // Every child is cast to CameraPreviewView2, and a view is named by the first test
            // that matches: a view keeping its aspect ratio is the screen share even if mirrored;
            // otherwise a mirrored view is local and any other view is remote.
            CameraPreviewView2 view = (CameraPreviewView2) overlay.getChildAt(i);
            String name = view.keepAspectRatio ? "screen" : view.renderer.isMirror() ? "local" : "remote";
            if (view.getVisibility() != View.VISIBLE) {
                seen.add(name + " hidden");
                continue;
            }
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            // The position is on screen, not within the overlay, and the corner radius is read
            // from the view's tag.
            seen.add(name + " at " + at[0] + "," + at[1] + " size " + view.getWidth() + "x" + view.getHeight() + ", corners " + view.getTag() + " px");
        }
        return seen;
    }

    /** The phone's audio hardware: an earpiece and a loudspeaker for calls, and a proximity sensor. */
    static void phone() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Two communication devices, so audio can tell the loudspeaker from the earpiece.
        org.robolectric.Shadows.shadowOf(app.getSystemService(android.media.AudioManager.class)).setAvailableCommunicationDevices(List.of(
            org.robolectric.shadows.AudioDeviceInfoBuilder.newBuilder().setType(android.media.AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).build(),
            org.robolectric.shadows.AudioDeviceInfoBuilder.newBuilder().setType(android.media.AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build()));
        org.robolectric.Shadows.shadowOf(app.getSystemService(android.os.PowerManager.class))
            .setIsWakeLockLevelSupported(android.os.PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true);
    }

    /** The call's audio: the audio mode, the device calls play through, the proximity lock and the call audio notification. */
    static String audio() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.media.AudioManager audio = app.getSystemService(android.media.AudioManager.class);
        android.media.AudioDeviceInfo device = audio.getCommunicationDevice();
        // Mode 0 is normal, and other modes print as numbers. With no device chosen, the system
        // decides; any device that is not the loudspeaker is reported as the earpiece.
        String shown = "mode " + (audio.getMode() == android.media.AudioManager.MODE_IN_COMMUNICATION ? "in-communication" : audio.getMode() == 0 ? "normal" : String.valueOf(audio.getMode()))
            + ", calls play through " + (device == null ? "the system's choice" : device.getType() == android.media.AudioDeviceInfo.TYPE_BUILTIN_SPEAKER ? "the loudspeaker" : "the earpiece");
        DiveAudioService service = DiveAudioService.activeService;
        // Wake locks are reported only while a DiveAudioService is active; a lock that is null or
        // not held is skipped.
        for (android.os.PowerManager.WakeLock lock : service == null ? new android.os.PowerManager.WakeLock[0] : new android.os.PowerManager.WakeLock[] {service.proximityWakeLock, service.cpuWakeLock}) {
            if (lock != null && lock.isHeld()) shown += ", wake lock " + org.robolectric.Shadows.shadowOf(lock).getTag() + " held";
        }
        for (android.service.notification.StatusBarNotification posted : app.getSystemService(android.app.NotificationManager.class).getActiveNotifications()) {
            // Only the call audio notification, id 901, is described, with ongoing appended when
            // its ongoing flag is set.
            if (posted.getId() != 901) continue;
            android.os.Bundle extras = posted.getNotification().extras;
            shown += "; notification \"" + extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + "\" / \"" + extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\""
                + ((posted.getNotification().flags & android.app.Notification.FLAG_ONGOING_EVENT) != 0 ? " ongoing" : "");
        }
        return shown;
    }

    /**
     * Depth-first search in child order that returns the first ClipFrameLayout found, or null.
     */
    private static ClipFrameLayout find(View view) {
        if (view instanceof ClipFrameLayout) return (ClipFrameLayout) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ClipFrameLayout found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
