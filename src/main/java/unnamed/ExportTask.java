package unnamed;

import androidx.media3.transformer.Transformer;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One on-device export job of DoopWatchEditorPlugin: its plan, staged sources and render state.
 * State moves STAGING, RENDERING, then READY or FAILED. Progress is 0..100. Times are
 * elapsedRealtime milliseconds. The fields read by status on the plugin thread while the main
 * thread renders are volatile.
 */
public final class ExportTask {
    public String id;
    public JSONObject plan;
    /** Declared byte size of each staged asset, by asset id, in plan order. */
    public final Map<String, Long> assetSizes = new LinkedHashMap<>();
    public File directory;
    public File output;
    public volatile String state = "STAGING";
    public volatile int progress;
    public int bestProgress;
    public long startedAt;
    public long lastProgressAt;
    public float frameRate;
    public volatile JSONObject result;
    public volatile String error;
    public volatile boolean cancelled;
    public Transformer transformer;
}
