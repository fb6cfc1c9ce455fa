package live.doop.app;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page front end of DoopFeedAudioService. Every method first applies the optional queue settings
 * of its call (tracks, repeatMode, remoteActive) to the service's statics, then sends the
 * service the action of the same name with the extras id, time (seconds) and autoplay. select and
 * play start the service; the other actions go only to a running service. The service reports
 * back through emit as "playback" events.
 */
@CapacitorPlugin(name = "DoopFeedAudio")
public class DoopFeedAudioPlugin extends Plugin {
    public static final String EVENT = "playback";
    private static volatile DoopFeedAudioPlugin instance;

    /**
     * Sends a service event ({id, playing, loading, time, duration}, plus ended or error) to the
     * page. Dropped while no plugin is loaded.
     */
    public static void emit(JSONObject event) {
        DoopFeedAudioPlugin plugin = instance;
        if (plugin == null) return;
        try {
            plugin.notifyListeners(EVENT, JSObject.fromJSONObject(event));
        } catch (JSONException ignored) {
            // The event objects are built by the service and always copy.
        }
    }

    @Override
    public void load() {
        instance = this;
    }

    @Override
    protected void handleOnDestroy() {
        if (instance == this) instance = null;
        super.handleOnDestroy();
    }

    @PluginMethod
    public void select(PluginCall call) {
        command(call, "select");
    }

    @PluginMethod
    public void play(PluginCall call) {
        command(call, "play");
    }

    @PluginMethod
    public void pause(PluginCall call) {
        command(call, "pause");
    }

    @PluginMethod
    public void next(PluginCall call) {
        command(call, "next");
    }

    @PluginMethod
    public void previous(PluginCall call) {
        command(call, "previous");
    }

    @PluginMethod
    public void seek(PluginCall call) {
        command(call, "seek");
    }

    @PluginMethod
    public void stop(PluginCall call) {
        command(call, "stop");
    }

    private void command(PluginCall call, String action) {
        try {
            JSArray tracks = call.getArray("tracks", null);
            if (tracks != null) {
                // Each entry carries id, url, title, author and cover.
                ArrayList queue = new ArrayList();
                for (int index = 0; index < tracks.length(); index++) {
                    JSONObject track = tracks.optJSONObject(index);
                    if (track != null) queue.add(track);
                }
                DoopFeedAudioService.tracks = queue;
            }
            String repeatMode = call.getString("repeatMode", null);
            if (repeatMode != null) DoopFeedAudioService.repeatMode = repeatMode;
            Boolean remoteActive = call.getBoolean("remoteActive", null);
            if (remoteActive != null) DoopFeedAudioService.remoteActive = remoteActive;
            Context context = getContext();
            Intent intent = new Intent(context, DoopFeedAudioService.class).setAction(action);
            String id = call.getString("id", null);
            if (id != null) intent.putExtra("id", id);
            Double time = call.getDouble("time", null);
            if (time != null) intent.putExtra("time", time.doubleValue());
            Boolean autoplay = call.getBoolean("autoplay", null);
            if (autoplay != null) intent.putExtra("autoplay", autoplay.booleanValue());
            if ("select".equals(action) || "play".equals(action)) {
                ContextCompat.startForegroundService(context, intent);
            } else if (DoopFeedAudioService.instance != null) {
                context.startService(intent);
            }
            call.resolve();
        } catch (Exception exception) {
            call.reject("Audio unavailable. Tap play to try again.", null, exception);
        }
    }
}
