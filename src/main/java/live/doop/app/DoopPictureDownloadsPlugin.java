/*
 * Lets the web layer save, copy or share a Base64 picture. save checks type, size and name and
 * claims the single saving slot. On the io thread it decodes the picture to a cache temp file,
 * then opens the system create-document picker on the UI thread. pictureDestination takes the
 * chosen content URI and copies the temp file there on io. copy and share write a file under
 * photo-actions, expose it through FileProvider and put it on the clipboard or in a share chooser.
 * Every end of a save flow releases the saving flag and deletes the temp file.
 */
package live.doop.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.activity.result.ActivityResult;
import androidx.core.content.FileProvider;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.ActivityCallback;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ConnectionEvent;

@CapacitorPlugin(name = "DoopPictureDownloads")
public class DoopPictureDownloadsPlugin extends Plugin {
    /**
     * Caps decoded bytes at 10 MiB, which is 10485760; the Base64 length limit checked before
     * decoding is derived from it.
     */
    private static final int MAX_BYTES = 10 * 1024 * 1024;
    /**
     * A single background thread runs decoding, file writes and copies in the order they are
     * submitted, off the UI thread.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    /**
     * Holds true from a successful claim in save until the save flow ends in success, cancel or
     * failure, so only one picture download is in flight at a time.
     */
    private final AtomicBoolean saving = new AtomicBoolean(false);

    @Override
    public void handleOnDestroy() {
        io.shutdown();
    }

    @PluginMethod
    public void save(PluginCall call) {
        String data = call.getString("data", null);
        String mimeType = call.getString("mimeType", "");
        // Strips backslashes, slashes and control characters so the suggested title holds no path
        // separators; a name made only of those becomes empty and is rejected below.
        String fileName = call.getString("fileName", "picture.jpg").replaceAll("[\\\\/\\p{Cntrl}]", "").trim();
        // Drops the large payload from the call's data, which stays attached to the call while it
        // waits for the picker result; the local variable still holds it for decoding.
        call.getData().remove("data");
        // Longest Base64 text that can decode to MAX_BYTES
        if (data == null || data.isEmpty() || data.length() > (MAX_BYTES + 2) / 3 * 4
                || fileName.isEmpty() || fileName.length() > 180
                || !(mimeType.equals("image/jpeg") || mimeType.equals("image/png")
                        || mimeType.equals("image/webp") || mimeType.equals("image/gif"))) {
            // For example, the limit is (10485760 + 2) / 3 * 4 = 13981016 characters; the exact
            // decoded size is checked again after decoding.
            call.reject("Use a JPG, PNG, WebP or GIF picture up to 10 MB.");
            return;
        }
        // compareAndSet makes the claim atomic, so two overlapping save calls cannot both proceed;
        // copy and share do not take this flag.
        if (!saving.compareAndSet(false, true)) {
            call.reject("Finish the current picture download first.");
            return;
        }
        io.execute(() -> saveDownload(data, call, mimeType, fileName));
    }

    /** The save, start-save and temp-file steps as the merged tasks (MediaTask 2 and 3, DeferredCall 1) call them. */
    public static void runSave(DoopPictureDownloadsPlugin plugin, String mimeType, String fileName, PluginCall call, File tempFile) {
        plugin.openSaveDialog(mimeType, fileName, call, tempFile);
    }

    public static void runStartSave(DoopPictureDownloadsPlugin plugin, String data, PluginCall call, String mimeType, String fileName) {
        plugin.saveDownload(data, call, mimeType, fileName);
    }

    public static void writePhotoTempFile(DoopPictureDownloadsPlugin plugin, String data, String mimeType, boolean share, PluginCall call) {
        plugin.writePhotoTemp(data, mimeType, share, call);
    }

    private void saveDownload(String data, PluginCall call, String mimeType, String fileName) {
        File tempFile = null;
        try {
            // Malformed Base64 throws here and reaches the catch, which frees the slot.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            if (bytes.length == 0 || bytes.length > MAX_BYTES) {
                throw new IllegalArgumentException();
            }
            // The prefix and .tmp suffix produce the name shape that pictureDestination's pattern
            // accepts when it rebuilds the path.
            tempFile = File.createTempFile("doop-download-", ".tmp", getContext().getCacheDir());
            try (java.io.FileOutputStream output = new java.io.FileOutputStream(tempFile)) {
                output.write(bytes);
            }
            // Only the file name is stored with the call, so the activity callback can find the
            // temp file later.
            call.getData().put("cacheFile", tempFile.getName());
            File cacheFile = tempFile;
            // The picker intent is started on the UI thread; cacheFile gives the lambda an
            // effectively final reference.
            getActivity().runOnUiThread(() -> openSaveDialog(mimeType, fileName, call, cacheFile));
        } catch (Exception error) {
            if (tempFile != null) {
                tempFile.delete();
            }
            saving.set(false);
            call.reject("This picture could not be prepared for download.");
        }
    }

    @ActivityCallback
    private void pictureDestination(PluginCall call, ActivityResult result) {
        // A null call leaves nothing to resolve or reject, so only the slot is released.
        if (call == null) {
            saving.set(false);
            return;
        }
        String cacheFile = call.getString("cacheFile", "");
        // Only names shaped like createTempFile output are accepted, which keeps the rebuilt path
        // inside the cache directory.
        if (!cacheFile.matches("doop-download-[A-Za-z0-9]+\\.tmp")) {
            saving.set(false);
            call.reject("The picture download could not be restored. Please try again.");
            return;
        }
        File tempFile = new File(getContext().getCacheDir(), cacheFile);
        // A user cancel resolves with saved false and cancelled true rather than rejecting.
        if (result.getResultCode() == Activity.RESULT_CANCELED) {
            tempFile.delete();
            saving.set(false);
            JSObject cancelled = new JSObject();
            cancelled.put("saved", false);
            cancelled.put("cancelled", true);
            call.resolve(cancelled);
            return;
        }
        Uri destination = result.getData() == null ? null : result.getData().getData();
        // Any other result code, a missing URI or a non-content scheme is treated as no location
        // chosen.
        if (result.getResultCode() != Activity.RESULT_OK || destination == null || !"content".equals(destination.getScheme())) {
            tempFile.delete();
            saving.set(false);
            call.reject("Choose a location to save this picture.");
            return;
        }
        // The slot stays held until the finally block in copyToDestination.
        io.execute(() -> copyToDestination(tempFile, destination, call));
    }

    private void copyToDestination(File tempFile, Uri destination, PluginCall call) {
        try {
            try (java.io.FileInputStream input = new java.io.FileInputStream(tempFile);
                    OutputStream output = getContext().getContentResolver().openOutputStream(destination, "w")) {
                // openOutputStream can return null, which is handled the same way as an I/O
                // failure.
                if (output == null) {
                    throw new java.io.IOException();
                }
                byte[] buffer = new byte[32 * 1024];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            }
            // The saved media is recorded only after the whole file has been written and flushed;
            // a missing mediaKey is passed as null.
            ConnectionEvent.recordSavedMedia(getContext(), call.getString("mediaKey", null), destination);
            JSObject result = new JSObject();
            result.put("saved", true);
            call.resolve(result);
        } catch (Exception error) {
            call.reject("Your picture could not be saved. Choose another location and try again.");
        } finally {
            // This runs on success and failure alike, so the temp file never outlives the copy and
            // the slot is always freed.
            tempFile.delete();
            saving.set(false);
        }
    }

    @PluginMethod
    public void copy(PluginCall call) { preparePhotoAction(call, false); }

    @PluginMethod
    public void share(PluginCall call) { preparePhotoAction(call, true); }

    private void preparePhotoAction(PluginCall call, boolean share) {
        String data = call.getString("data", null);
        String mimeType = call.getString("mimeType", "");
        call.getData().remove("data");
        // This is the same length and type check as save but without a name check; empty data
        // passes here and then fails the decoded-length check in writePhotoTemp.
        if (data == null || data.length() > (MAX_BYTES + 2) / 3 * 4
                || !(mimeType.equals("image/jpeg") || mimeType.equals("image/png")
                        || mimeType.equals("image/webp") || mimeType.equals("image/gif"))) {
            call.reject("Use a JPG, PNG, WebP or GIF photo up to 10 MB.");
            return;
        }
        io.execute(() -> writePhotoTemp(data, mimeType, share, call));
    }

    private void writePhotoTemp(String data, String mimeType, boolean share, PluginCall call) {
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            if (bytes.length == 0 || bytes.length > MAX_BYTES) {
                throw new IllegalArgumentException();
            }
            File directory = new File(getContext().getCacheDir(), "photo-actions");
            if (!directory.exists() && !directory.mkdirs()) {
                throw new java.io.IOException();
            }
            // Files older than 24 hours are pruned on each action, because a successful share or
            // copy leaves its file in place.
            File[] previous = directory.listFiles();
            if (previous != null) {
                for (File old : previous) {
                    if (old.lastModified() < System.currentTimeMillis() - 24 * 60 * 60 * 1000L) {
                        old.delete();
                    }
                }
            }
            String extension = mimeType.equals("image/jpeg") ? ".jpg"
                    : mimeType.equals("image/webp") ? ".webp"
                            : mimeType.equals("image/gif") ? ".gif" : ".png";
            File photo = File.createTempFile("doop-photo-", extension, directory);
            try (java.io.FileOutputStream output = new java.io.FileOutputStream(photo)) {
                output.write(bytes);
            }
            // The authority must match a FileProvider declared for this package; otherwise
            // getUriForFile throws and the call is rejected.
            Uri photoUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", photo);
            getActivity().runOnUiThread(() -> shareOrCopy(share, mimeType, photoUri, call, photo));
        } catch (Exception error) {
            call.reject("This photo could not be prepared.");
        }
    }

    private void shareOrCopy(boolean share, String mimeType, Uri photoUri, PluginCall call, File photo) {
        try {
            if (share) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType(mimeType);
                send.putExtra(Intent.EXTRA_STREAM, photoUri);
                // Setting ClipData as well as EXTRA_STREAM lets the read-grant flag cover the URI
                // for the chosen target.
                send.setClipData(ClipData.newUri(getContext().getContentResolver(),
                        "Do Social photo", photoUri));
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getActivity().startActivity(Intent.createChooser(send, "Share photo"));
            } else {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newUri(getContext().getContentResolver(),
                        "Do Social photo", photoUri));
            }
            call.resolve();
        } catch (RuntimeException error) {
            // The file is deleted only on failure; after success the receiving app or the
            // clipboard may still read it.
            photo.delete();
            call.reject("This photo could not be " + (share ? "shared." : "copied."));
        }
    }

    private void openSaveDialog(String mimeType, String fileName, PluginCall call, File tempFile) {
        try {
            Intent picker = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            picker.addCategory(Intent.CATEGORY_OPENABLE);
            picker.setType(mimeType);
            picker.putExtra(Intent.EXTRA_TITLE, fileName);
            // pictureDestination later receives the result along with this same call.
            startActivityForResult(call, picker, "pictureDestination");
        } catch (RuntimeException error) {
            tempFile.delete();
            // If the picker cannot open, no callback will follow, so the temp file and the slot
            // are cleaned up here.
            saving.set(false);
            call.reject("The system save dialog could not be opened.");
        }
    }
}
