package live.doop.app;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part around the watch player's cards: what the screen shows of them, and the
 * system's picture-in-picture window (Robolectric enters the mode when the app asks; the system's
 * moves in and out of it, and their callbacks, are played here).
 */
final class WatchHost {
    private WatchHost() {
    }

    /** Each video card on screen (a view holding a TextureView): place, size, clip, whether it shows; and the keep-screen-on flag. */
    static List<String> cards(AppHost host) {
        List<String> cards = new ArrayList<>();
        collect(host.activity().getWindow().getDecorView(), cards);
        boolean awake = (host.activity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
        cards.add("keep screen on: " + (awake ? "yes" : "no"));
        return cards;
    }

    private static void collect(View view, List<String> cards) {
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0 && ((ViewGroup) child).getChildAt(0) instanceof TextureView) {
                Rect clip = child.getClipBounds();
                TextureView texture = (TextureView) ((ViewGroup) child).getChildAt(0);
                cards.add("card at " + (int) child.getX() + "," + (int) child.getY() + " " + child.getWidth() + "x" + child.getHeight()
                    + (clip == null ? "" : " clip " + clip.toShortString()) + (group == view.getRootView() ? " over the window" : "")
                    + (child.getAlpha() > 0 && texture.getAlpha() > 0 ? " showing video" : " hidden"));
            } else {
                collect(child, cards);
            }
        }
    }

    /**
     * "pip enter": the system takes the activity into the picture-in-picture window it asked for
     * (it pauses, then hears the mode change); "pip expand": the person opens the window back to
     * full screen; "pip dismiss": the person closes the window (the activity stops).
     */
    static String pip(AppHost host, String what) {
        MainActivity activity = host.activity();
        Configuration config = activity.getResources().getConfiguration();
        boolean asked = activity.isInPictureInPictureMode();
        if (what.equals("enter")) {
            if (!asked) return "the app asked for no picture-in-picture window";
            host.controller.pause();
            activity.onPictureInPictureModeChanged(true, config);
        } else {
            ReflectionHelpers.setField(Shadows.shadowOf(activity), "isInPictureInPictureMode", false);
            activity.onPictureInPictureModeChanged(false, config);
            if (what.equals("expand")) host.controller.resume();
            else host.controller.stop();
        }
        host.idle();
        return "picture-in-picture: " + (activity.isInPictureInPictureMode() ? "on" : "off");
    }
}
