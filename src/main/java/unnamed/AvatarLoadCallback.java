package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.function.Consumer;

import live.doop.app.DoopIncomingCallActivity;

/**
 * Puts a loaded caller avatar into the incoming-call screen, but only while the screen still shows
 * the call the avatar was asked for; a screen reused for another call keeps its own.
 */
public final class AvatarLoadCallback implements Consumer {
    public final DoopIncomingCallActivity activity;
    public final String callId;
    public final ImageView imageView;
    public final int kind;

    public AvatarLoadCallback(DoopIncomingCallActivity activity, String callId, ImageView imageView, int kind) {
        this.activity = activity;
        this.callId = callId;
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public void accept(Object bitmap) {
        if (activity.isFinishing() || !callId.equals(activity.callId)) return;
        imageView.setImageBitmap((Bitmap) bitmap);
    }
}
