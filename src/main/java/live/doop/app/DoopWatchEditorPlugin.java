/*
 * Runs on-device video exports and saves files for a Capacitor web app. An export goes through
 * begin (validate the plan and stage a directory), write calls that append base64 chunks of each
 * source, start (probe the sources, build one edited item per clip and look for a fitting hardware
 * AVC encoder), status polls, read calls that stream the output back, and release. A separate copy
 * slot goes through beginCopy, writeCopy, saveCopy and releaseCopy to put a staged file into
 * MediaStore or into a location picked in the system save dialog. Most calls queue their work on
 * one io thread, while the media3 Transformer is started, cancelled and polled on the main looper;
 * the current task and the copy fields are the state those threads share.
 */
package live.doop.app;

import androidx.media3.common.C;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.activity.result.ActivityResult;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.transformer.AudioEncoderSettings;
import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.ProgressHolder;
import androidx.media3.transformer.Transformer;

import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.ActivityCallback;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AudioMixer;
import unnamed.AudioSampler;
import unnamed.Checks;
import unnamed.ClippingBuilder;
import unnamed.ClippingConfig;
import unnamed.ClippingSpec;
import unnamed.CodecSelector;
import unnamed.ConfiguredEncoderFactory;
import unnamed.ConnectionEvent;
import unnamed.CropEffect;
import unnamed.EditedItem;
import unnamed.EditedItemBuilder;
import unnamed.EditedSequence;
import unnamed.EffectsHolder;
import unnamed.EncoderFactoryBuilder;
import unnamed.ExportListener;
import unnamed.ExportRequest;
import unnamed.ExportTask;
import unnamed.FrameRateEffect;
import unnamed.ItemDefaults;
import unnamed.JSObject;
import unnamed.JobErrors;
import unnamed.LiveConfig;
import unnamed.LiveConfigBuilder;
import unnamed.LocalConfiguration;
import unnamed.MediaInfo;
import unnamed.MediaItemFactory;
import unnamed.Plugin;
import unnamed.RegularImmutableList;
import unnamed.RequestInfo;
import unnamed.SequenceBuilder;
import unnamed.SizeEffects;
import unnamed.Texts;
import unnamed.TimeUtil;
import unnamed.TrackTypes;
import unnamed.TransformerBuilder;
import unnamed.ValidationErrors;
import unnamed.VideoEncoderSettings;
import unnamed.VolumeMatrix;

/**
 * At most one export task (current) and one copy (copyId) exist at a time; begin and beginCopy
 * refuse a second until release or releaseCopy clears the slot.
 */
@CapacitorPlugin(name="DoopWatchEditor")
public class DoopWatchEditorPlugin extends Plugin {
/**
 * Upper bound in bytes (1 MiB) on one decoded write chunk and one read chunk; its base64 form is
 * at most 4 × ceil(1,048,576 / 3) = 1,398,104 characters, which is the text limit doWrite and
 * doWriteCopy check before decoding.
 */
private static final int CHUNK = 1_048_576;

/**
 * Single worker thread: queued bodies run one at a time in submission order, so the chunk offset
 * checks and the copy fields are never touched by two queued calls at once.
 */
private final ExecutorService io = Executors.newSingleThreadExecutor();
/**
 * Handler on the main looper, used here to run transformer start, cancel and the 500 ms progress
 * loop.
 */
private final Handler main = new Handler(Looper.getMainLooper());
private File root;
/**
 * Volatile because status reads it on the calling thread while the io thread sets and clears it
 * and the main thread checks it in run and watch.
 */
private volatile ExportTask current;
/**
 * Copy slot: copyId is non-null from a successful beginCopy until releaseCopy or a null-call
 * destination result clears it, and the other copy fields describe that one copy.
 */
private String copyId;
private File copyFile;
private long copySize;
private String copyMime;
private String copyName;
/**
 * True while a save is under way; it makes writeCopy, a second saveCopy and releaseCopy refuse,
 * and is cleared when the save resolves, rejects or the dialog cannot open.
 */
private boolean copyFinishing;

@PluginMethod
public void capabilities(PluginCall call) {
    // Answers on the calling thread with fixed feature flags plus two values read from the device
    // at the moment of the call.
    JSObject value = new JSObject();
    value.d(1, "version");
    value.put("saveCopy", true);
    value.put("saveDocuments", true);
    value.put("chatEdits", true);
    // An export can be tried only with no memory, battery-saver or thermal pressure and at least
    // one hardware AVC encoder; before API 29 no codec counts as hardware, so this is false there.
    value.put(
        "available",
        !pressured() && !hardwareEncoders("video/avc").isEmpty()
    );
    // The same budget doBegin compares the estimated output with and complete compares the real
    // file with.
    value.e(outputBudget(), "maxOutputBytes");
    call.resolve(value);
}

@PluginMethod
public void begin(PluginCall call) {
    // Queued on io so begin, write and start for one task are handled in the order the calls
    // arrive.
    io.execute(() -> doBegin(call));
}

@PluginMethod
public void beginCopy(PluginCall call) {
    io.execute(() -> doBeginCopy(call));
}

@PluginMethod
public void write(PluginCall call) {
    // The base64 payload is read on the calling thread and removed from the call's data before
    // queuing; the lambda carries it to doWrite.
    String encoded = call.getString("data", null);
    call.getData().remove("data");
    io.execute(() -> doWrite(call, encoded));
}

@PluginMethod
public void writeCopy(PluginCall call) {
    String encoded = call.getString("data", null);
    call.getData().remove("data");
    io.execute(() -> doWriteCopy(call, encoded));
}

@PluginMethod
public void start(PluginCall call) {
    io.execute(() -> doStartEncode(call));
}

@PluginMethod
public void read(PluginCall call) {
    io.execute(() -> doRead(call));
}

@PluginMethod
public void status(PluginCall call) {
    // Runs directly on the calling thread, not on io, and reads whatever the current task holds at
    // that moment.
    try {
        ExportTask task = job(call);
        JSObject status;
        // A finished task's result JSON is rebuilt from its string form and the live id, state,
        // progress and error are added on top; before READY only those live fields are sent.
        if (task.result == null) {
            status = new JSObject();
        } else {
            status = new JSObject(task.result.toString());
        }
        status.put("id", task.id);
        status.put("state", task.state);
        status.d(task.progress, "progress");
        status.put("error", task.error);
        call.resolve(status);
    } catch (Exception exception) {
        call.reject(exception.getMessage(), null, (Exception) null);
    }
}

@PluginMethod
public void release(PluginCall call) {
    // Queued so the release follows any begin, write or start that is already waiting on io.
    io.execute(() -> doReleaseCurrent(call));
}

@PluginMethod
public void saveCopy(PluginCall call) {
    io.execute(() -> doSaveCopy(call));
}

@ActivityCallback
private void copyDestination(PluginCall call, ActivityResult result) {
    // The activity result arrives on the UI thread and is moved to io, where the copy fields are
    // otherwise changed.
    io.execute(() -> doCopyDestination(call, result));
}

@PluginMethod
public void savedMediaStatus(PluginCall call) {
    io.execute(() -> doSavedMediaStatus(call));
}

@PluginMethod
public void releaseCopy(PluginCall call) {
    io.execute(() -> doReleaseCopy(call));
}

/**
 * Answers missing for a key that is not 64 lowercase hex characters or whose stored URIs all throw
 * FileNotFoundException, unknown when nothing is stored or, with no URI opening, some lookup
 * failed another way, and exists as soon as one stored URI opens for reading.
 */
private void doSavedMediaStatus(PluginCall call) {
    JSObject status = new JSObject();
    Context context = getContext();
    String key = call.getString("mediaKey", null);
    String result = "missing";
    if (key != null && key.matches("[a-f0-9]{64}")) {
        var preferences = context.getSharedPreferences(
            "doop-saved-media",
            Context.MODE_PRIVATE
        );
        // Entries are URI strings kept under the key in the doop-saved-media preferences; the
        // empty default makes an absent key report unknown.
        var entries = preferences.getStringSet(key, Collections.emptySet());
        if (entries.isEmpty()) {
            result = "unknown";
        } else {
            boolean unknown = false;
            for (String entry : entries) {
                try {
                    ParcelFileDescriptor descriptor = context
                        .getContentResolver()
                        .openFileDescriptor(Uri.parse(entry), "r");
                    if (descriptor != null) {
                        descriptor.close();
                        result = "exists";
                        // Clearing unknown here keeps an earlier non-FileNotFound failure from
                        // overriding a later successful open.
                        unknown = false;
                        break;
                    }
                } catch (FileNotFoundException ignored) {
                    // This saved copy has been removed.
                } catch (Exception exception) {
                    unknown = true;
                }
            }
            if (unknown) {
                result = "unknown";
            }
        }
    }
    status.put("status", result);
    call.resolve(status);
}

/**
 * Runs on main: cancels the transformer first (it is null if rendering never began), then queues
 * the file deletion on io so files are removed only after cancellation was requested.
 */
private void cancelAndRelease(ExportTask task, PluginCall call) {
    Transformer transformer = task.transformer;
    if (transformer != null) {
        transformer.cancel();
    }
    io.execute(() -> doRelease(task, call));
}

@Override
public void handleOnDestroy() {
    // Marks the task cancelled so run, watch, complete and fail leave it alone, cancels the
    // transformer on main and queues the staging directory for removal; shutdown still runs work
    // already queued, that removal included, but accepts no new tasks.
    ExportTask task = current;
    if (task != null) {
        task.cancelled = true;
        Transformer transformer = task.transformer;
        if (transformer != null) {
            main.post(transformer::cancel);
        }
        io.execute(() -> remove(task.directory));
    }
    io.shutdown();
    super.handleOnDestroy();
}

private void doBegin(PluginCall call) {
    ExportTask task = null;
    try {
        // Only one export may exist; a task stays current from here until doRelease clears it,
        // even after it is READY or FAILED.
        if (current != null || pressured()) {
            throw new IllegalStateException("Device unavailable for export.");
        }
        task = new ExportTask();
        // The id must be a canonical UUID string; it names the staging directory, so that name
        // holds only hex digits and hyphens.
        task.id = uuid(call.getString("id", null));
        task.plan = call.getObject("plan", null);
        if (task.plan == null) {
            throw new IllegalArgumentException("Missing export plan.");
        }
        boolean chatEdit = task.plan.optBoolean("chatEdit", false);
        // Chat edits allow any even size from 2 to 1920 per side; other plans are first bounded to
        // 1080..1920 and then limited to the three presets below.
        int width = (int) number(
            task.plan,
            "width",
            chatEdit ? 2 : 1080,
            1920
        );
        int height = (int) number(
            task.plan,
            "height",
            chatEdit ? 2 : 1080,
            1920
        );
        // Example: chat 1280×720 is even with area 921,600 ≤ 2,073,600 (1920×1080) and passes;
        // 1281×720 fails the even test; non-chat 1080×1350 fails because only 1080×1920, 1080×1080
        // and 1920×1080 are accepted.
        if (
            !(
                chatEdit
                    ? width % 2 == 0 &&
                        height % 2 == 0 &&
                        width * height <= 2_073_600
                    : (width == 1080 &&
                        (height == 1920 || height == 1080)) ||
                        (width == 1920 && height == 1080)
            )
        ) {
            throw new IllegalArgumentException("Unsupported output size.");
        }
        // Total edit length in seconds, 0.01 to 600; the clip durations must add up to it within
        // 1e-5, checked below.
        double duration = number(task.plan, "duration", .01, 600);
        JSONArray assets = task.plan.getJSONArray("assets");
        JSONArray clips = task.plan.getJSONArray("clips");
        // 1 to 24 assets and 1 to 120 clips; any other count is refused.
        if (
            assets.length() < 1 ||
            assets.length() > 24 ||
            clips.length() < 1 ||
            clips.length() > 120
        ) {
            throw new IllegalArgumentException("Invalid sources.");
        }
        long total = 0;
        for (int index = 0; index < assets.length(); ++index) {
            JSONObject asset = assets.getJSONObject(index);
            String id = uuid(asset.getString("id"));
            // Each asset declares its exact byte size, 1 byte to 1 GiB; that size is both the
            // write limit in doWrite and the completeness check in doStartEncode.
            long size = (long) number(asset, "size", 1, 1_073_741_824);
            // put returns the previous value, so a repeated asset id is refused as a duplicate; a
            // non-video MIME is refused the same way.
            if (
                !asset.getString("mime").startsWith("video/") ||
                task.assetSizes.put(id, size) != null
            ) {
                throw new IllegalArgumentException("Invalid asset.");
            }
            total += size;
        }
        double exact = 0;
        for (int index = 0; index < clips.length(); ++index) {
            JSONObject clip = clips.getJSONObject(index);
            if (!task.assetSizes.containsKey(clip.getString("asset"))) {
                throw new IllegalArgumentException("Unknown asset.");
            }
            // These calls only validate: start must be 0..3600 s, volume 0..1 and muted a boolean;
            // doStartEncode reads the values again.
            number(clip, "start", 0, 3600);
            exact += number(clip, "duration", .01, 600);
            number(clip, "volume", 0, 1);
            clip.getBoolean("muted");
            // Crop fields are fractions of the source frame; a crop in a plan without chatEdit is
            // refused.
            if (clip.has("crop")) {
                if (!chatEdit) {
                    throw new IllegalArgumentException(
                        "Crop requires chat editing."
                    );
                }
                JSONObject crop = clip.getJSONObject("crop");
                double x = number(crop, "x", 0, 1);
                double y = number(crop, "y", 0, 1);
                double cropWidth = number(crop, "width", .01, 1);
                double cropHeight = number(crop, "height", .01, 1);
                // The 1e-6 slack lets sums such as 0.7 + 0.3 that round just above 1 in floating
                // point still pass.
                if (x + cropWidth > 1.000001 || y + cropHeight > 1.000001) {
                    throw new IllegalArgumentException("Invalid crop bounds.");
                }
            }
        }
        // Expected output size: video and audio bitrate in bits per second, with 20% headroom.
        long output = (long) (
            12_192_000.0 * duration /
            8 *
            1.2
        );
        // Example: duration 60 s gives 12,192,000 × 60 / 8 × 1.2 = 109,728,000 bytes, so the
        // staging volume needs 219,456,000 bytes plus the declared source total, and the estimate
        // must also fit under outputBudget. Sources over 2 GiB in total, or clips that do not add
        // up to duration, are refused with the same message.
        if (
            Math.abs(exact - duration) > 1e-5 ||
            total > 2L * 1024 * 1024 * 1024 ||
            output > outputBudget() ||
            root.getUsableSpace() < output * 2 + total
        ) {
            throw new IllegalArgumentException("Use the server for this export.");
        }
        // mkdir creates one level only, so root must already exist (load creates it), and a
        // directory left over under the same id makes this fail.
        task.directory = new File(root, task.id);
        if (!task.directory.mkdir()) {
            throw new IllegalStateException("Could not stage export.");
        }
        task.output = new File(task.directory, "output.mp4");
        // The task becomes current only after staging succeeds; any failure above deletes the
        // half-made directory instead.
        current = task;
        call.resolve();
    } catch (Exception exception) {
        if (task != null && task.directory != null) {
            remove(task.directory);
        }
        call.reject(exception.getMessage(), null, (Exception) null);
    }
}

private void doWrite(PluginCall call, String encoded) {
    try {
        // Writes are accepted only while the task is STAGING and only for asset ids declared in
        // the plan.
        ExportTask task = job(call);
        String asset = call.getString("asset", null);
        Long total = task.assetSizes.get(asset);
        Long offset = Checks.toLong(call.getData().opt("offset"));
        // The 1,398,104-character cap bounds the base64 text before decoding; the decoded length
        // is checked again against CHUNK.
        if (
            !task.state.equals("STAGING") ||
            total == null ||
            offset == null ||
            offset < 0 ||
            encoded == null ||
            encoded.length() > 1_398_104
        ) {
            throw new IllegalArgumentException("Invalid source chunk.");
        }
        byte[] data = Base64.decode(encoded, Base64.NO_WRAP);
        // Only ids found in assetSizes get here, and those passed uuid in doBegin, so the file is
        // named by a bare UUID inside the task directory.
        File file = new File(task.directory, asset);
        // Chunks must arrive strictly in order: the file's current length must equal offset.
        // Example for a 2,500,000-byte asset: 1,048,576 bytes at 0, 1,048,576 at 1,048,576, then
        // 402,848 at 2,097,152; a resent or skipped chunk fails here.
        if (
            data.length < 1 ||
            data.length > CHUNK ||
            file.length() != offset ||
            offset + data.length > total
        ) {
            throw new IllegalArgumentException("Out of order source chunk.");
        }
        // Mode rw creates the file on its first chunk, when its length is still 0.
        try (RandomAccessFile destination = new RandomAccessFile(file, "rw")) {
            destination.seek(offset);
            destination.write(data);
        }
        call.resolve();
    } catch (Exception exception) {
        call.reject(exception.getMessage(), null, (Exception) null);
    }
}

/**
 * Opens the single copy slot; every failure, a bad id or size included, ends in the same storage
 * message.
 */
private void doBeginCopy(PluginCall call) {
    try {
        String id = uuid(call.getString("id", null));
        Long size = Checks.toLong(call.getData().opt("size"));
        // && binds tighter than ||, so the first test fails only when root is missing and cannot
        // be made; size must be 1 byte to 1 GiB, with free space of at least twice the size.
        if (
            !root.isDirectory() && !root.mkdirs() ||
            copyId != null ||
            size == null ||
            size <= 0 ||
            size > 1024L * 1024 * 1024 ||
            root.getUsableSpace() < size * 2
        ) {
            throw new IllegalArgumentException();
        }
        String mime = call.getString("mimeType", null);
        String displayName = null;
        // A mimeType marks a document copy: only the five listed types are allowed and the name
        // gets the matching extension; without mimeType the copy is a video and gets its name when
        // saved.
        if (mime != null) {
            String extension = switch (mime) {
                case "application/pdf" -> "pdf";
                case
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> "docx";
                case
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> "xlsx";
                case
                "application/vnd.openxmlformats-officedocument.presentationml.presentation" -> "pptx";
                case "text/plain" -> "txt";
                default -> null;
            };
            if (extension == null) {
                throw new IllegalArgumentException();
            }
            // Example: C:\docs\report.final.pdf becomes report.final.pdf once backslashes turn to
            // slashes and getName drops the folders, then report.final after the last extension is
            // cut, and finally report.final.pdf; a name such as .env keeps its dot because dot
            // must be above 0.
            String raw = call.getString("fileName", "Document").replace('\\', '/');
            String name = new File(raw).getName().replaceAll("[\\p{Cntrl}]", "");
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
            // The loop walks code points so a name of only whitespace falls back to Document; the
            // base is then cut to 150 UTF-16 units before the extension is added.
            boolean visible = false;
            for (int index = 0; index < name.length();) {
                int codePoint = name.codePointAt(index);
                if (!Character.isWhitespace(codePoint)) {
                    visible = true;
                    break;
                }
                index += Character.charCount(codePoint);
            }
            String base = visible ? name : "Document";
            displayName =
                base.substring(0, Math.min(150, base.length())) +
                    "." +
                    extension;
        }
        // The staging name ends in .mp4 for document copies as well; createNewFile refuses an
        // existing file, so a leftover file for the same id fails the call.
        File file = new File(root, "copy-" + id + ".mp4");
        if (!file.createNewFile()) {
            throw new IOException();
        }
        // The slot fields are set only after the file exists, so a failed begin leaves no slot
        // open.
        copyId = id;
        copySize = size;
        copyFile = file;
        copyMime = mime;
        copyName = displayName;
        call.resolve();
    } catch (Exception exception) {
        call.reject(
            "Could not prepare the device copy. Check available storage and try again.",
            null,
            (Exception) null
        );
    }
}

/**
 * Same in-order append rule as doWrite, checked against copyFile and copySize, and refused while a
 * save runs or for a different copy id.
 */
private void doWriteCopy(PluginCall call, String encoded) {
    try {
        Long offset = Checks.toLong(call.getData().opt("offset"));
        if (
            copyFinishing ||
            copyId == null ||
            !copyId.equals(call.getString("id", null)) ||
            offset == null ||
            offset < 0 ||
            encoded == null ||
            encoded.length() > 1_398_104
        ) {
            throw new IllegalArgumentException();
        }
        byte[] data = Base64.decode(encoded, Base64.NO_WRAP);
        if (
            data.length == 0 ||
            data.length > CHUNK ||
            offset != copyFile.length() ||
            offset + data.length > copySize
        ) {
            throw new IllegalArgumentException();
        }
        try (RandomAccessFile destination = new RandomAccessFile(copyFile, "rw")) {
            destination.seek(offset);
            destination.write(data);
        }
        call.resolve();
    } catch (Exception exception) {
        call.reject(
            "Could not prepare your video for saving.",
            null,
            (Exception) null
        );
    }
}

/**
 * On io: checks that every source is fully written, probes each clip, builds one edited item per
 * clip in plan order, then posts the list to run on main only if some hardware AVC encoder accepts
 * the output size, frame rate and 12 Mbps.
 */
private void doStartEncode(PluginCall call) {
    ExportTask started = null;
    try {
        ExportTask task = job(call);
        if (!task.state.equals("STAGING") || pressured()) {
            throw new IllegalStateException("Device unavailable.");
        }
        // RENDERING is set before the checks so a repeated start or a late write is refused;
        // started lets the catch mark this task FAILED.
        task.state = "RENDERING";
        started = task;
        // Each staged file must have exactly its declared size; a source still short of it fails
        // the export.
        for (Map.Entry<String, Long> source : task.assetSizes.entrySet()) {
            if (
                new File(task.directory, source.getKey()).length() !=
                source.getValue()
            ) {
                throw new IllegalStateException("Incomplete source.");
            }
        }
        ArrayList<EditedItem> items = new ArrayList<>();
        JSONArray clips = task.plan.getJSONArray("clips");
        float frameRate = 0;
        for (int index = 0; index < clips.length(); ++index) {
            JSONObject clip = clips.getJSONObject(index);
            File source = new File(task.directory, clip.getString("asset"));
            float candidate = inspect(source, clip);
            // Rates are capped at 30 before comparing: 29.97 against 30 differs by 0.03 and
            // passes, 60 and 30 both become 30, while 24 against 30 differs by 6 and is refused.
            if (frameRate != 0 && Math.abs(Math.min(30, candidate) - frameRate) > .1) {
                throw new IllegalArgumentException(
                    "Mixed frame cadences use the server."
                );
            }
            frameRate = Math.min(30, candidate);
            AudioMixer audio = new AudioMixer();
            // Mute gives gain 0; otherwise the plan volume is divided by 0.98, so 0.49 gives 0.5
            // and 0.98 gives 1.0.
            float gain = clip.getBoolean("muted")
                ? 0
                : (float) (clip.getDouble("volume") / .98);
            // Builds one matrix for each input channel count from 1 to 6, each mixing to 2 outputs
            // with every coefficient scaled by gain, and stores them keyed by matrix.inputChannel.
            for (int channel = 1; channel <= 6; ++channel) {
                VolumeMatrix matrix = VolumeMatrix.create(channel, 2);
                float[] values = new float[matrix.gains.length];
                for (int value = 0; value < values.length; ++value) {
                    values[value] = matrix.gains[value] * gain;
                }
                matrix = new VolumeMatrix(
                    matrix.inputChannel,
                    matrix.outputChannel,
                    values
                );
                audio.matrices.put(matrix.inputChannel, matrix);
            }
            // Each clip's audio is set to a 48,000 Hz sample rate; complete later requires a
            // 48,000 Hz, two-channel result.
            AudioSampler audioFormat = new AudioSampler(false);
            audioFormat.setSampleRate(48000);
            List streamKeys = Collections.EMPTY_LIST;
            RegularImmutableList subtitles = RegularImmutableList.EMPTY;
            LiveConfigBuilder live = new LiveConfigBuilder();
            RequestInfo requestInfo = RequestInfo.EMPTY;
            Uri uri = Uri.fromFile(source);
            ClippingBuilder clipping = new ClippingBuilder();
            // Times are rounded to whole milliseconds before conversion: start 1.5 s with duration
            // 2.25 s gives startUs 1,500,000 and endUs 3,750,000.
            long startUs = TimeUtil.msToUs(Math.round(clip.getDouble("start") * 1000.0));
            Checks.checkArgument(startUs >= 0);
            clipping.startPositionUs = startUs;
            long endUs = TimeUtil.msToUs(
                Math.round((clip.getDouble("start") + clip.getDouble("duration")) * 1000.0)
            );
            Checks.checkArgument(endUs == Long.MIN_VALUE || endUs >= 0);
            clipping.endPositionUs = endUs;
            ClippingBuilder clippingCopy = new ClippingConfig(clipping).buildUpon();
            LocalConfiguration local;
            if (uri != null) {
                // The last argument is the unset time value.
                local = new LocalConfiguration(
                    uri,
                    null,
                    null,
                    streamKeys,
                    null,
                    subtitles,
                    C.TIME_UNSET
                );
            } else {
                local = null;
            }
            MediaItem mediaItem = MediaItemFactory.create(
                "",
                new ClippingSpec(clippingCopy),
                local,
                new LiveConfig(live),
                MediaInfo.EMPTY,
                requestInfo
            );
            ImmutableList.Builder videoEffects = ImmutableList.builder();
            // Effects are added in order: the shared capped frame rate, then the optional crop,
            // then the plan's output size.
            videoEffects.add(new FrameRateEffect(frameRate));
            if (clip.has("crop")) {
                JSONObject crop = clip.getJSONObject("crop");
                // Example: x 0.25, width 0.5, y 0.1, height 0.4 give left −0.5, right 0.5, bottom
                // 0, top 0.8; the y terms are flipped because plan y counts down from the top
                // while these coordinates run upward.
                float x = (float) crop.getDouble("x");
                float y = (float) crop.getDouble("y");
                float width = (float) crop.getDouble("width");
                float height = (float) crop.getDouble("height");
                // Crop bounds in normalized device coordinates: left, right, bottom, top.
                videoEffects.add(
                    new CropEffect(
                        x * 2 - 1,
                        (x + width) * 2 - 1,
                        1 - (height + y) * 2,
                        1 - y * 2
                    )
                );
            }
            videoEffects.add(
                SizeEffects.forSize(
                    task.plan.getInt("width"),
                    task.plan.getInt("height")
                )
            );
            EditedItemBuilder itemBuilder = new EditedItemBuilder();
            itemBuilder.mediaItem = mediaItem;
            itemBuilder.durationUs = local == null
                ? C.TIME_UNSET
                : TimeUtil.msToUs(local.imageDurationMs);
            itemBuilder.frameRate = -2147483647;
            itemBuilder.effects = EffectsHolder.EMPTY;
            itemBuilder.defaults = ItemDefaults.DEFAULT;
            itemBuilder.effects = new EffectsHolder(
                ImmutableList.of(audio, audioFormat),
                videoEffects.build()
            );
            items.add(new EditedItem(itemBuilder));
        }
        // Kept for the frames-per-second check in complete.
        task.frameRate = frameRate;
        // The first encoder that fits is enough; this loop only decides whether to go on, and a
        // device with none falls through to the error below.
        for (
            MediaCodecInfo codec : hardwareEncoders("video/avc")
        ) {
            MediaCodecInfo.VideoCapabilities capabilities = codec
                .getCapabilitiesForType("video/avc")
                .getVideoCapabilities();
            if (
                capabilities.areSizeAndRateSupported(
                    task.plan.getInt("width"),
                    task.plan.getInt("height"),
                    frameRate
                ) &&
                capabilities.getBitrateRange().contains(12_000_000)
            ) {
                // The Transformer is built and started on the main looper; the return skips the
                // error that follows the loop.
                main.post(() -> run(task, items, call));
                return;
            }
        }
        throw new IllegalStateException("Hardware cannot preserve export quality.");
    } catch (Exception exception) {
        // fail records the error only while this task is still current and not cancelled.
        if (started != null) {
            fail(started, exception.getMessage());
        }
        call.reject(exception.getMessage(), null, (Exception) null);
    }
}

/**
 * isHardwareAccelerated exists only from API 29, so on older devices no codec counts as hardware
 * and both the decoder and encoder checks fail.
 */
private static boolean hardware(MediaCodecInfo codec) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
        codec.isHardwareAccelerated();
}

/**
 * Probes the first video track of a staged source and returns its frame rate, refusing sources
 * that lack a rate, use PQ or HLG transfer, are shorter than the clip's end, have no hardware
 * decoder, or report a rate outside (0, 120].
 */
private float inspect(File source, JSONObject clip)
    throws IOException, JSONException {
    MediaExtractor extractor = new MediaExtractor();
    try {
        extractor.setDataSource(source.getAbsolutePath());
        MediaFormat format = null;
        for (int index = 0; index < extractor.getTrackCount(); ++index) {
            MediaFormat candidate = extractor.getTrackFormat(index);
            String mime = candidate.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("video/")) {
                format = candidate;
                break;
            }
        }
        if (
            format == null ||
            !format.containsKey(MediaFormat.KEY_FRAME_RATE)
        ) {
            throw new IllegalArgumentException("Unknown source cadence.");
        }
        if (
            format.containsKey(MediaFormat.KEY_COLOR_TRANSFER) &&
            (format.getInteger(MediaFormat.KEY_COLOR_TRANSFER) ==
                MediaFormat.COLOR_TRANSFER_ST2084 ||
                format.getInteger(MediaFormat.KEY_COLOR_TRANSFER) ==
                    MediaFormat.COLOR_TRANSFER_HLG)
        ) {
            throw new IllegalArgumentException(
                "HDR uses the server colour pipeline."
            );
        }
        // Allows 100,000 µs of slack: a 10.0 s source accepts a clip ending at 10.05 s but not one
        // ending at 10.2 s.
        if (
            (clip.getDouble("start") + clip.getDouble("duration")) * 1_000_000 >
            format.getLong(MediaFormat.KEY_DURATION) + 100_000
        ) {
            throw new IllegalArgumentException("Source is shorter than edit.");
        }
        // The decoder the platform would choose for this format must itself be hardware
        // accelerated; findDecoderForFormat returns null when none fits, and null matches no codec
        // name.
        String decoder = new MediaCodecList(
            MediaCodecList.REGULAR_CODECS
        ).findDecoderForFormat(format);
        boolean acceleratedDecoder = false;
        for (MediaCodecInfo codec : new MediaCodecList(
            MediaCodecList.REGULAR_CODECS
        ).getCodecInfos()) {
            if (codec.getName().equals(decoder) && hardware(codec)) {
                acceleratedDecoder = true;
            }
        }
        float frameRate;
        // KEY_FRAME_RATE may be stored as a float or an integer; getFloat throws
        // ClassCastException for the integer form, so it is read again as an integer.
        try {
            frameRate = format.getFloat(MediaFormat.KEY_FRAME_RATE);
        } catch (ClassCastException exception) {
            frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
        }
        if (
            !acceleratedDecoder ||
            !Float.isFinite(frameRate) ||
            frameRate <= 0 ||
            frameRate > 120
        ) {
            throw new IllegalArgumentException("Source needs server decoding.");
        }
        return frameRate;
    } finally {
        extractor.release();
    }
}

/**
 * Lists hardware encoders whose supported types include mime, compared case-insensitively, in
 * MediaCodecList order; the break adds each codec at most once.
 */
private static ImmutableList<MediaCodecInfo> hardwareEncoders(String mime) {
    ImmutableList.Builder<MediaCodecInfo> result = ImmutableList.builder();
    MediaCodecInfo[] codecs = new MediaCodecList(
        MediaCodecList.REGULAR_CODECS
    ).getCodecInfos();
    for (MediaCodecInfo codec : codecs) {
        if (!codec.isEncoder() || !hardware(codec)) {
            continue;
        }
        String[] types = codec.getSupportedTypes();
        for (String type : types) {
            if (type.equalsIgnoreCase(mime)) {
                result.add(codec);
                break;
            }
        }
    }
    return result.build();
}

/**
 * Runs on main. The task is checked again because release or destroy can cancel it while this post
 * waits in the queue.
 */
private void run(ExportTask task, ArrayList<EditedItem> items, PluginCall call) {
    if (current != task || task.cancelled) {
        call.reject("Export cancelled.", null, (Exception) null);
        return;
    }
    try {
        Context context = getContext();

        EncoderFactoryBuilder encoderBuilder = new EncoderFactoryBuilder(context);
        encoderBuilder.enableFallback = false;
        encoderBuilder.videoEncoderSelector = new CodecSelector(10);
        // 12,000,000 is the video bitrate checked against the encoder's range in doStartEncode;
        // with the 192,000 audio bitrate below it gives the 12,192,000 bits per second used for
        // the size estimate in doBegin.
        encoderBuilder.videoEncoderSettings = new VideoEncoderSettings(
            12_000_000,
            1,
            8,
            2048,
            2.0F,
            -1,
            -1,
            -1L,
            -1,
            -1,
            -1
        );
        encoderBuilder.audioEncoderSettings = new AudioEncoderSettings.Builder().setBitrate(192_000).build();
        ConfiguredEncoderFactory encoderFactory =
            new ConfiguredEncoderFactory(encoderBuilder);

        TransformerBuilder builder = new TransformerBuilder(getContext());
        String videoMime = MimeTypes.normalizeMimeType("video/avc");
        Checks.checkFormatted(
            videoMime,
            "Not a video MIME type: %s",
            MimeTypes.isVideo(videoMime)
        );
        builder.videoMimeType = videoMime;
        String audioMime = MimeTypes.normalizeMimeType("audio/mp4a-latm");
        Checks.checkFormatted(
            audioMime,
            "Not an audio MIME type: %s",
            MimeTypes.isAudio(audioMime)
        );
        builder.audioMimeType = audioMime;
        builder.encoderFactory = encoderFactory;
        ExportListener listener = new ExportListener(this, task);
        builder.listeners.add(listener);
        task.transformer = builder.build();
        AudioSampler audio = new AudioSampler(false);
        audio.setSampleRate(48000);
        SequenceBuilder sequence = new SequenceBuilder(TrackTypes.construct(2, 1, 2));
        ((ImmutableList.Builder) sequence.items).addAll(items);
        EditedSequence edited = new EditedSequence(sequence);
        EditedSequence[] others = new EditedSequence[0];
        ExportRequest request = new ExportRequest(edited, others);
        request.effects = new EffectsHolder(
            ImmutableList.of(audio),
            RegularImmutableList.EMPTY
        );
        request.forceAudioTrack = false;
        Composition composition = request.build();
        task.state = "RENDERING";
        // Both clocks start at the same instant so watch measures stall time and total time from
        // the start of rendering.
        task.startedAt = task.lastProgressAt = SystemClock.elapsedRealtime();
        task.transformer.start(
            composition,
            task.output.getAbsolutePath());
        // The call resolves once rendering has started; progress and the outcome are read later
        // through status.
        call.resolve();
        watch(task);
    } catch (Exception exception) {
        fail(task, exception.getMessage());
        call.reject(exception.getMessage(), null, (Exception) null);
    }
}

/**
 * Polls progress every 500 ms on main while the task is current, not cancelled and RENDERING;
 * READY, FAILED or a release ends the loop at the next poll.
 */
private void watch(ExportTask task) {
    if (current != task || task.cancelled || !task.state.equals("RENDERING")) {
        return;
    }
    ProgressHolder holder = new ProgressHolder();
    task.transformer.getProgress(holder);
    task.progress = holder.progress;
    long now = SystemClock.elapsedRealtime();
    // The stall clock resets only when progress passes its best value, so repeated or falling
    // readings count as no progress.
    if (task.progress > task.bestProgress) {
        task.bestProgress = task.progress;
        task.lastProgressAt = now;
    }
    // Cancels on pressure, on 45 s without new progress, or after 25 minutes in total; e.g. with
    // progress stuck since 12 s after the start, any poll after 57 s fails it.
    if (
        pressured() ||
        now - task.lastProgressAt > 45_000 ||
        now - task.startedAt > 25 * 60_000
    ) {
        task.transformer.cancel();
        fail(task, "Device export interrupted; use server.");
        return;
    }
    main.postDelayed(() -> watch(task), 500);
}

// Static entry points for callbacks that live outside this class.
public static ImmutableList<MediaCodecInfo> encodersFor(String mime) {
    return hardwareEncoders(mime);
}

/**
 * Gives outside code the same io queue, so work it submits is ordered with the plugin's own
 * bodies.
 */
public static ExecutorService executorOf(DoopWatchEditorPlugin plugin) {
    return plugin.io;
}

/**
 * Hands an export result to complete, which ignores it once the task is no longer current or was
 * cancelled.
 */
public static void completeExport(DoopWatchEditorPlugin plugin, ExportTask task, ExportResult result) {
    plugin.complete(task, result);
}

/**
 * Records a fixed failure message through fail, under the same current-task rule.
 */
public static void failExport(DoopWatchEditorPlugin plugin, ExportTask task) {
    plugin.fail(task, "Hardware export failed.");
}

/** The save dialog result, handled on the io thread (the lambda copyDestination queues). */
public static void handleEditorResult(DoopWatchEditorPlugin plugin, PluginCall call, ActivityResult result) {
    // A null call makes doCopyDestination discard the copy and its file.
    plugin.doCopyDestination(call, result);
}

/** One progress poll of a rendering task (the lambda watch reposts). */
public static void invokeWatch(DoopWatchEditorPlugin plugin, ExportTask task) {
    // watch reposts itself, so one call keeps polling until the task leaves RENDERING.
    plugin.watch(task);
}

/** The io-thread bodies of the plugin methods, as WatchEditorTask runs them by kind. */
public static void invokeBegin(DoopWatchEditorPlugin plugin, PluginCall call) {
    plugin.doBegin(call);
}

public static void invokeBeginCopy(DoopWatchEditorPlugin plugin, PluginCall call) {
    plugin.doBeginCopy(call);
}

public static void invokeStartEncode(DoopWatchEditorPlugin plugin, PluginCall call) {
    plugin.doStartEncode(call);
}

public static void invokeRead(DoopWatchEditorPlugin plugin, PluginCall call) {
    plugin.doRead(call);
}

public static void invokeReleaseCurrent(DoopWatchEditorPlugin plugin, PluginCall call) {
    plugin.doReleaseCurrent(call);
}

public static void invokeSaveCopy(DoopWatchEditorPlugin plugin, PluginCall call) {
    plugin.doSaveCopy(call);
}

public static void invokeSavedMediaStatus(DoopWatchEditorPlugin plugin, PluginCall call) {
    plugin.doSavedMediaStatus(call);
}

public static void invokeReleaseCopy(DoopWatchEditorPlugin plugin, PluginCall call) {
    plugin.doReleaseCopy(call);
}

/** What doSaveDialog queues on the io thread when the save dialog can't be opened. */
public static void invokeSaveDialogFailure(DoopWatchEditorPlugin plugin, PluginCall call) {
    // Clearing copyFinishing lets the caller retry saveCopy or release the copy after the dialog
    // failed to open.
    plugin.copyFinishing = false;
    call.reject("The system save dialog could not be opened.", null, (Exception) null);
}

/**
 * Checks the finished file against the plan before marking it READY; any mismatch or read error
 * marks it FAILED through fail, and results for a released or cancelled task are dropped.
 */
private void complete(ExportTask task, ExportResult result) {
    if (current != task || task.cancelled) {
        return;
    }
    try {
        double duration = result.durationMs / 1000.0;
        boolean highProfile = false;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(task.output.getAbsolutePath());
            for (int index = 0; index < extractor.getTrackCount(); ++index) {
                MediaFormat format = extractor.getTrackFormat(index);
                if ("video/avc".equals(format.getString(MediaFormat.KEY_MIME))) {
                    highProfile = false;
                    ByteBuffer data = format.getByteBuffer("csd-0");
                    if (data != null) {
                        ByteBuffer value = data.duplicate();
                        int start = value.position();
                        int end = value.limit();
                        if (end - start >= 2) {
                            // profile_idc 100 is the H.264 High profile; csd-0 is read in three
                            // layouts: an avcC record starting with version 1, a bare SPS whose
                            // NAL type (low five bits) is 7, and Annex B data with 00 00 01 start
                            // codes.
                            if (value.get(start) == 1) {
                                // Configuration record: the profile follows the version byte.
                                highProfile = (value.get(start + 1) & 255) == 100;
                            } else if ((value.get(start) & 31) == 7) {
                                // Bare SPS: the profile follows the NAL header.
                                highProfile = (value.get(start + 1) & 255) == 100;
                            } else {
                                // Start-code stream: find the SPS and read its profile.
                                for (int offset = start + 2; offset + 2 < end; ++offset) {
                                    // The scan starts at start + 2 so offset - 2 is in range, and
                                    // stops while offset + 2 is still below end, so the profile
                                    // byte is read in bounds.
                                    if (
                                        value.get(offset - 2) == 0 &&
                                        value.get(offset - 1) == 0 &&
                                        value.get(offset) == 1 &&
                                        (value.get(offset + 1) & 31) == 7
                                    ) {
                                        highProfile = (value.get(offset + 2) & 255) == 100;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            extractor.release();
        }
        // Example: a 10 s plan at 30 fps passes with 10.1 s and 300 frames (29.7 fps, within 1 of
        // 30), but fails at 10.2 s (more than 0.15 off) or with 280 frames in 10 s (28 fps).
        if (
            result.width != task.plan.getInt("width") ||
            result.height != task.plan.getInt("height") ||
            Math.abs(duration - task.plan.getDouble("duration")) > .15 ||
            !highProfile ||
            !"video/avc".equals(result.videoMimeType) ||
            result.sampleRate != 48000 ||
            result.channelCount != 2 ||
            task.output.length() < 1 ||
            Math.abs(result.videoFrameCount / duration - task.frameRate) > 1 ||
            task.output.length() > outputBudget()
        ) {
            throw new IllegalStateException("Output failed quality checks.");
        }
        JSObject out = new JSObject();
        out.e(task.output.length(), "size");
        out.put("duration", duration);
        out.d(result.width, "width");
        out.d(result.height, "height");
        out.put("frameRate", task.frameRate);
        out.put("codec", "h264");
        out.d(result.sampleRate, "audioSampleRate");
        out.d(result.channelCount, "audioChannels");
        // This JSON is what status merges with the live fields once the state is READY.
        task.result = out;
        task.progress = 100;
        task.state = "READY";
    } catch (Exception exception) {
        fail(task, exception.getMessage());
    }
}

/**
 * Ignores tasks that are no longer current or were cancelled, so late callbacks from a released
 * export change nothing.
 */
private void fail(ExportTask task, String error) {
    if (current == task && !task.cancelled) {
        task.error = error;
        task.state = "FAILED";
    }
}

/**
 * Serves the finished output in chunks of 1..CHUNK bytes; unlike writes, offsets may come in any
 * order or repeat.
 */
private void doRead(PluginCall call) {
    try {
        ExportTask task = job(call);
        Long offset = Checks.toLong(call.getData().opt("offset"));
        Integer length = call.getInt("length", null);
        // The whole range must lie inside the file: for a 2,500,000-byte output, offset 2,097,152
        // with length 402,848 is read, while length 402,849 is refused.
        if (
            !task.state.equals("READY") ||
            offset == null ||
            length == null ||
            offset < 0 ||
            length < 1 ||
            length > CHUNK ||
            offset + length > task.output.length()
        ) {
            throw new IllegalArgumentException("Invalid output chunk.");
        }
        byte[] data = new byte[length];
        try (RandomAccessFile source = new RandomAccessFile(task.output, "r")) {
            source.seek(offset);
            source.readFully(data);
        }
        JSObject result = new JSObject();
        result.put("id", task.id);
        result.f(offset, "offset");
        result.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
        call.resolve(result);
    } catch (Exception exception) {
        call.reject(exception.getMessage(), null, (Exception) null);
    }
}

/**
 * Releasing an unknown or already released id still resolves. For the current task, cancelled is
 * set at once on io so job and watch drop it, then main cancels the transformer and io deletes the
 * files and clears current.
 */
private void doReleaseCurrent(PluginCall call) {
    ExportTask task = current;
    if (task != null && task.id.equals(call.getString("id", null))) {
        task.cancelled = true;
        main.post(() -> cancelAndRelease(task, call));
    } else {
        call.resolve();
    }
}

/**
 * current is cleared only while it still points at this task.
 */
private void doRelease(ExportTask task, PluginCall call) {
    remove(task.directory);
    if (current == task) {
        current = null;
    }
    call.resolve();
}

/**
 * Runs on the UI thread and opens the system create-document picker with the display name as its
 * title; the result returns through the copyDestination callback. If the picker cannot start, the
 * busy flag is cleared on io and the call rejected.
 */
private void doSaveDialog(String displayName, PluginCall call) {
    try {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(copyMime == null ? "video/mp4" : copyMime)
            .putExtra(Intent.EXTRA_TITLE, displayName);
        startActivityForResult(
            call,
            intent,
            "copyDestination"
        );
    } catch (Exception exception) {
        io.execute(() -> {
            copyFinishing = false;
            call.reject(
                "The system save dialog could not be opened.",
                null,
                (Exception) null
            );
        });
    }
}

/**
 * Saves only a fully written copy that is not already saving. Videos on API 29 and later go
 * straight into MediaStore; documents, and videos on older versions, go through the save dialog,
 * whose result finishes the save.
 */
private void doSaveCopy(PluginCall call) {
    if (
        copyFinishing ||
        copyId == null ||
        !copyId.equals(call.getString("id", null)) ||
        copyFile.length() != copySize
    ) {
        call.reject(
            "The video copy is incomplete or already being saved.",
            null,
            (Exception) null
        );
        return;
    }
    try {
        // Set before any work so writeCopy, releaseCopy and a second saveCopy are refused until
        // this save ends; the dialog path clears it in doCopyDestination or when the dialog cannot
        // open.
        copyFinishing = true;
        // A video copy has no name from beginCopy, so it is offered as Doop-<id>.mp4.
        String displayName = copyName != null
            ? copyName
            : "Doop-" + copyId + ".mp4";
        if (copyMime == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(
                MediaStore.Video.Media.RELATIVE_PATH,
                Environment.DIRECTORY_MOVIES + "/Doop"
            );
            // IS_PENDING 1 keeps the entry hidden from other apps while the bytes are written;
            // setting it back to 0 below publishes it.
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            Uri destination = getContext()
                .getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (destination == null) {
                throw new IOException();
            }
            try {
                writeDeviceCopy(destination);
                values.clear();
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                if (
                    getContext()
                        .getContentResolver()
                        .update(
                            destination,
                            values,
                            null,
                            null
                        ) !=
                    1
                ) {
                    throw new IOException();
                }
            } catch (Exception exception) {
                // On any failure the half-written MediaStore entry is deleted before the error
                // reaches the outer catch.
                getContext()
                    .getContentResolver()
                    .delete(
                        destination,
                        null,
                        null);
                throw exception;
            }
            // The same mediaKey argument is the key savedMediaStatus takes when looking up saved
            // URIs.
            ConnectionEvent.recordSavedMedia(
                getContext(),
                call.getString("mediaKey", null),
                destination
            );
            copyFinishing = false;
            JSObject result = new JSObject();
            result.put("saved", true);
            call.resolve(result);
            return;
        }
        // Dialog path: the picker is opened on the UI thread, and copyFinishing stays true until
        // its result or failure arrives.
        getActivity().runOnUiThread(() -> doSaveDialog(displayName, call));
    } catch (Exception exception) {
        copyFinishing = false;
        call.reject(
            "Could not save the video. Check storage or choose Publish without saving.",
            null,
            (Exception) null
        );
    }
}

/**
 * A null call discards the copy and its file without answering anyone. A cancelled picker resolves
 * saved false and keeps the copy for a retry; otherwise the chosen destination must match the same
 * copy before the bytes are streamed to it.
 */
private void doCopyDestination(PluginCall call, ActivityResult result) {
    try {
        if (call == null) {
            copyFinishing = false;
            if (copyFile != null) {
                copyFile.delete();
            }
            copyFile = null;
            copyId = null;
            return;
        }
        Intent data = result.getData();
        int state = result.getResultCode();
        Uri destination = data == null ? null : data.getData();
        JSObject status = new JSObject();
        if (state == Activity.RESULT_CANCELED) {
            status.put("saved", false);
            call.resolve(status);
            return;
        }
        // Only content URIs are written, and the id check stops a save into a slot that was
        // released or replaced while the picker was open.
        if (
            copyId == null ||
            !copyId.equals(call.getString("id", null)) ||
            state != Activity.RESULT_OK ||
            destination == null ||
            !ContentResolver.SCHEME_CONTENT.equals(destination.getScheme())
        ) {
            throw new IllegalArgumentException();
        }
        writeDeviceCopy(destination);
        ConnectionEvent.recordSavedMedia(
            getContext(),
            call.getString("mediaKey", null),
            destination
        );
        status.put("saved", true);
        call.resolve(status);
    } catch (Exception exception) {
        call.reject(
            "Could not save the video to that location.",
            null,
            (Exception) null
        );
    } finally {
        // The finally clears the busy flag on every path through this method, cancel included.
        copyFinishing = false;
    }
}

/**
 * Deletes the staged file and empties the slot unless a save is running or the id differs; either
 * way the call resolves, so a release during a save leaves the copy in place.
 */
private void doReleaseCopy(PluginCall call) {
    if (
        !copyFinishing &&
        copyId != null &&
        copyId.equals(call.getString("id", null))
    ) {
        copyFile.delete();
        copyId = null;
        copyFile = null;
        copySize = 0;
        copyMime = null;
        copyName = null;
    }
    call.resolve();
}

/**
 * Streams the staged copy to the destination in 64 KiB blocks with mode w; a null stream from
 * openOutputStream becomes an IOException, and both streams are closed even when a write fails.
 */
private void writeDeviceCopy(Uri destination) throws IOException {
    try (FileInputStream input = new FileInputStream(copyFile)) {
        try (
            OutputStream output = getContext()
                .getContentResolver()
                .openOutputStream(
                    destination,
                    "w")
        ) {
            if (output == null) {
                throw new IOException();
            }
            byte[] buffer = new byte[64 * 1024];
            for (int length; (length = input.read(buffer)) != -1;) {
                output.write(buffer, 0, length);
            }
            output.flush();
        }
    }
}

/**
 * Finds the active export by id; a missing, cancelled or differently named task is handed to
 * JobErrors.fail.
 */
private ExportTask job(PluginCall call) {
    ExportTask task = current;
    if (task == null || task.cancelled || !task.id.equals(call.getString("id", null))) {
        JobErrors.fail("Export no longer active.");
        return null;
    }
    return task;
}

@Override
public void load() {
    // Staging lives in the app cache under watch-editor; anything left there from an earlier
    // process is deleted on io ahead of calls queued after it.
    root = new File(getContext().getCacheDir(), "watch-editor");
    root.mkdirs();
    io.execute(() -> {
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                remove(child);
            }
        }
    });
}

/**
 * True on system low memory, battery saver, or on API 29 and later a thermal status of MODERATE or
 * worse; capabilities, begin, start and each watch poll consult it.
 */
private boolean pressured() {
    ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
    ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE))
        .getMemoryInfo(memory);
    PowerManager power = (PowerManager) getContext().getSystemService(
        Context.POWER_SERVICE
    );
    return (
        memory.lowMemory ||
        power.isPowerSaveMode() ||
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            power.getCurrentThermalStatus() >= PowerManager.THERMAL_STATUS_MODERATE)
    );
}

/**
 * Example: 2 GiB available and a 512 MiB heap limit give min(256 MiB, about 170.7 MiB), so about
 * 170.7 MiB; the max with 0 keeps the budget from going negative.
 */
private long outputBudget() {
    ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
    ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE))
        .getMemoryInfo(memory);
    return Math.max(
        0,
        Math.min(memory.availMem / 8, Runtime.getRuntime().maxMemory() / 3)
    );
}

/**
 * Accepts only the canonical form: the value must survive parsing and toString unchanged, so
 * uppercase hex or short groups such as 1-1-1-1-1 fail, and unparseable text makes UUID.fromString
 * throw IllegalArgumentException.
 */
private static String uuid(String value) {
    if (value != null && UUID.fromString(value).toString().equals(value)) {
        return value;
    }
    ValidationErrors.fail("Invalid export identity.");
    return null;
}

/**
 * Reads a required number and keeps it within [min, max]; a missing key makes getDouble throw
 * JSONException, and NaN, infinities or out-of-range values go to ValidationErrors.fail with the
 * key in the message.
 */
private static double number(
    JSONObject object,
    String key,
    double min,
    double max
) throws JSONException {
    double result = object.getDouble(key);
    if (!Double.isFinite(result) || result < min || result > max) {
        ValidationErrors.fail(Texts.concat("Invalid ", key));
        return 0;
    }
    return result;
}

/**
 * Deletes depth first so each directory is empty when its own delete runs; delete results are
 * ignored, so whatever cannot be removed stays.
 */
private static void remove(File file) {
    File[] children = file.listFiles();
    if (children != null) {
        for (File child : children) {
            remove(child);
        }
    }
    file.delete();
}
}
