package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The startup (dashboard) page saved on this device, {html, policy}, which DoopWebViewClient serves
 * for the first dashboard load. generation counts the resets, so a write begun before one is
 * dropped.
 */
public final class ConnectionEvent {
    public static int generation;

    private ConnectionEvent() {
    }

    static File startupPageFile(Context context) {
        return new File(context.getNoBackupFilesDir(), "startup-page.json");
    }

    /** The saved startup page, or null when there is none or it can't be read. */
    public static JSONObject getLastConnection(Context context) {
        File file = startupPageFile(context);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception exception) {
            return null;
        }
    }

    /** A load that must come from the network: the saved page may be stale, so it is dropped. */
    public static void beginLoad(Context context) {
        synchronized (ConnectionEvent.class) {
            generation++;
        }
        startupPageFile(context).delete();
    }

    /** The user's page data go (clearPage): the saved page is dropped and writes begun before are voided. */
    public static void resetCaches(Context context) {
        synchronized (ConnectionEvent.class) {
            generation++;
            startupPageFile(context).delete();
        }
    }

    /** A fresh tag for one save; its temporary file is named by it, so two saves never share one. */
    public static String policyToken() {
        return UUID.randomUUID().toString();
    }

    /**
     * Saves the startup page {html, policy}. It is written beside the store first and then put in
     * its place, so a reader never sees half a page; a reset since generation was read drops it.
     */
    public static void writeStartupPage(Context context, String html, String policy, String owner, int generation) throws IOException, JSONException {
        File target = startupPageFile(context);
        File part = new File(target.getParentFile(), "startup-page." + owner + ".tmp");
        JSONObject page = new JSONObject();
        page.put("html", html);
        page.put("policy", policy);
        Files.write(part.toPath(), page.toString().getBytes(StandardCharsets.UTF_8));
        synchronized (ConnectionEvent.class) {
            if (generation != ConnectionEvent.generation) {
                part.delete();
                return;
            }
            if (!part.renameTo(target)) {
                part.delete();
                throw new IOException("Could not store the startup page");
            }
        }
    }

    /**
     * Records where the media with this key was saved, in the StringSet "doop-saved-media"/key
     * that DoopWatchEditorPlugin.savedMediaStatus reads back. A key that is not 64 lower-case hex
     * characters (or none) records nothing.
     */
    public static void recordSavedMedia(Context context, String mediaKey, android.net.Uri uri) {
        if (mediaKey == null || !mediaKey.matches("[a-f0-9]{64}")) {
            return;
        }
        synchronized (ConnectionEvent.class) {
            android.content.SharedPreferences preferences = context.getSharedPreferences("doop-saved-media", Context.MODE_PRIVATE);
            // The set getStringSet returns must not be changed in place, so a copy is written.
            java.util.Set<String> entries = new java.util.HashSet<>(preferences.getStringSet(mediaKey, java.util.Collections.emptySet()));
            entries.add(uri.toString());
            preferences.edit().putStringSet(mediaKey, entries).apply();
        }
    }
}
