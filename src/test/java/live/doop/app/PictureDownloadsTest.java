/*
 * Exercises the DoopPictureDownloads plugin by posting raw bridge messages for save, copy and
 * share, and reading the replies by callback id. Each picture is a real 2x2 image written by
 * ImageIO and Base64-encoded, as the page sends it, so the bytes that reach a document, the cache
 * or a share intent can be compared with the decoded input. save opens a create-document picker
 * that answerDocument answers; copy and share put the picture under cache/photo-actions and hand
 * out FileProvider URIs.
 */
package live.doop.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.core.content.FileProvider;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureDownloadsTest {
    /**
     * Sixteen hex characters repeated four times give a 64-character media key; the saved document
     * URI is recorded in preferences under it.
     */
    private static final String KEY = "0123456789abcdef".repeat(4);

    /** A 2x2 picture in this ImageIO format ("png", "jpeg"), as the page sends it. */
    private static String picture(String format) throws Exception {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        // One pixel gets a colour so the image is not a single flat colour.
        image.setRGB(1, 1, 0x3366cc);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, format, bytes);
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /**
     * FileProvider keeps each authority's roots in a static map, which outlives a test here (each
     * test has its own cache directory) though not a process on a device.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static String call(String id, String method, String options) {
        // options is spliced in as raw JSON, so callers pass a complete object literal.
        return "{\"callbackId\":\"" + id + "\",\"pluginId\":\"DoopPictureDownloads\",\"methodName\":\"" + method + "\",\"options\":" + options + "}";
    }

    @Test
    public void saveWritesThePictureWhereThePersonChoseAndRecordsIt() throws Exception {
        AppHost host = AppHost.launch();
        String png = picture("png");
        // fileName contains a slash on purpose, to show that it is removed from the suggested
        // title.
        host.post(call("1", "save", "{\"data\":\"" + png + "\",\"mimeType\":\"image/png\",\"fileName\":\"my/dots.png\",\"mediaKey\":\"" + KEY + "\"}"));
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // answerDocument chooses the document URI and captures what the app writes; passing null
        // for both cancels the picker.
        Intent picker = host.answerDocument("content://docs/document/7", written);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        assertEquals("mydots.png", picker.getStringExtra(Intent.EXTRA_TITLE));
        // The written bytes are exactly the decoded Base64, with no re-encoding.
        assertArrayEquals(Base64.getDecoder().decode(png), written.toByteArray());
        assertTrue(host.awaitReply("1").contains("\"callbackId\":\"1\",\"pluginId\":\"DoopPictureDownloads\",\"methodName\":\"save\",\"success\":true,\"data\":{\"saved\":true}"));
        Set<String> saved = host.activity().getSharedPreferences("doop-saved-media", Context.MODE_PRIVATE).getStringSet(KEY, null);
        // The key maps to a set of URIs holding just the chosen document.
        assertEquals(Set.of("content://docs/document/7"), saved);
    }

    @Test
    public void oneSaveAtATimeACancelIsNotAnErrorAndOtherTypesAreRefused() throws Exception {
        AppHost host = AppHost.launch();
        String jpeg = picture("jpeg");
        host.post(call("1", "save", "{\"data\":\"" + jpeg + "\",\"mimeType\":\"image/jpeg\"}"));
        // A second save while the first picker is still open is refused at once.
        host.post(call("2", "save", "{\"data\":\"" + jpeg + "\",\"mimeType\":\"image/jpeg\"}"));
        assertTrue(host.awaitReply("2").contains("\"callbackId\":\"2\",\"pluginId\":\"DoopPictureDownloads\",\"methodName\":\"save\",\"success\":false,\"error\":{\"message\":\"Finish the current picture download first.\"}"));
        // Without a fileName, a JPEG is titled picture.jpg; answering with nulls then cancels the
        // first save.
        assertEquals("picture.jpg", host.answerDocument(null, null).getStringExtra(Intent.EXTRA_TITLE));
        // A cancel is a success that carries saved false and cancelled true, not an error.
        assertTrue(host.awaitReply("1").contains("\"callbackId\":\"1\",\"pluginId\":\"DoopPictureDownloads\",\"methodName\":\"save\",\"success\":true,\"data\":{\"saved\":false,\"cancelled\":true}"));
        // image/bmp is outside the accepted types, so the call fails with the type and size
        // message.
        host.post(call("3", "save", "{\"data\":\"" + jpeg + "\",\"mimeType\":\"image/bmp\"}"));
        assertTrue(host.awaitReply("3").contains("\"callbackId\":\"3\",\"pluginId\":\"DoopPictureDownloads\",\"methodName\":\"save\",\"success\":false,\"error\":{\"message\":\"Use a JPG, PNG, WebP or GIF picture up to 10 MB.\"}"));
    }

    @Test
    public void copyPutsThePicturesContentUriOnTheClipboard() throws Exception {
        AppHost host = AppHost.launch();
        String jpeg = picture("jpeg");
        host.post(call("1", "copy", "{\"data\":\"" + jpeg + "\",\"mimeType\":\"image/jpeg\"}"));
        assertTrue(host.awaitReply("1").contains("\"callbackId\":\"1\",\"pluginId\":\"DoopPictureDownloads\",\"methodName\":\"copy\",\"success\":true"));
        Uri copied = host.clipboard().getItemAt(0).getUri();
        // Clipboard copies are named doop-photo-<digits>.jpg under the photo_actions path of the
        // FileProvider authority.
        assertTrue(copied.toString(), copied.toString().matches("content://live\\.doop\\.app\\.fileprovider/photo_actions/doop-photo-\\d+\\.jpg"));
        // The photo_actions URI path corresponds to the cache's photo-actions directory.
        File served = new File(host.activity().getCacheDir(), "photo-actions/" + copied.getLastPathSegment());
        assertArrayEquals(Base64.getDecoder().decode(jpeg), Files.readAllBytes(served.toPath()));
    }

    @Test
    public void shareOpensTheShareSheetWithTheStreamAndAReadGrant() throws Exception {
        AppHost host = AppHost.launch();
        host.post(call("1", "share", "{\"data\":\"" + picture("png") + "\",\"mimeType\":\"image/png\"}"));
        assertTrue(host.awaitReply("1").contains("\"callbackId\":\"1\",\"pluginId\":\"DoopPictureDownloads\",\"methodName\":\"share\",\"success\":true"));
        // The share sheet is the first activity started, and it wraps an ACTION_SEND intent.
        Intent chooser = host.startedActivities().get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share photo", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertTrue(stream.toString().startsWith("content://live.doop.app.fileprovider/photo_actions/"));
        // The stream is also placed in ClipData, and the read grant flag is set, so the receiving
        // app can open the URI.
        assertEquals(stream, send.getClipData().getItemAt(0).getUri());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
