/*
 * Checks how the page's camera and microphone requests become Android runtime permission requests,
 * and how a video picked for the page is copied into the cache. pageCapture appends one answer
 * string per request: "denied", or "granted" followed by the resources. Picked videos are served
 * through FileProvider, whose static root cache is cleared before each test so that each test's
 * own cache directory is used. The video tests answer the picker with raw bytes and then read the
 * copies back from cache/watch-imports.
 */
package live.doop.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import androidx.core.content.FileProvider;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The page's camera and microphone requests and its video input (PermissionChromeClient). */
@RunWith(RobolectricTestRunner.class)
public class PageMediaTest {
    private static final String VIDEO = PermissionRequest.RESOURCE_VIDEO_CAPTURE;
    private static final String AUDIO = PermissionRequest.RESOURCE_AUDIO_CAPTURE;

    /** FileProvider's roots outlive a test here (each test has its own cache directory). */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection reaches FileProvider's private static cache; without clearing it, a later
        // test would resolve paths against an earlier test's directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A 1 s, 16x16 MPEG-4 video (README tells how it was made). */
    private static byte[] clip() throws Exception {
        // The bytes are read again on each call, so the copies can be compared byte for byte with
        // a fresh read.
        return PageMediaTest.class.getResourceAsStream("/clip.mp4").readAllBytes();
    }

    private static List<String> asked(AppHost host) {
        // The last permission request is null when nothing was asked, so call this only after a
        // request.
        return Arrays.asList(Shadows.shadowOf(host.activity()).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void cameraAndMicrophoneAreAskedForAndThePageGetsThePersonsAnswer() throws Exception {
        AppHost host = AppHost.launch();
        List<String> answers = new ArrayList<>();
        host.pageCapture(answers, VIDEO, AUDIO);
        assertEquals(List.of("android.permission.CAMERA", "android.permission.RECORD_AUDIO"), asked(host));
        // Nothing reaches the page until the person answers.
        assertEquals(List.of(), answers);
        host.answerPermissions(false);
        // A refusal is reported as plain "denied", with no resources listed.
        assertEquals(List.of("denied"), answers);

        host.pageCapture(answers, VIDEO, AUDIO);
        host.answerPermissions(true);
        assertEquals(List.of("denied", "granted " + VIDEO + " " + AUDIO), answers);
    }

    @Test
    public void onlyWhatAndroidDoesNotAllowYetIsAskedFor() throws Exception {
        // With CAMERA already granted, a video-only request is answered at once and no request is
        // shown.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        AppHost host = AppHost.launch();
        List<String> answers = new ArrayList<>();
        host.pageCapture(answers, VIDEO);
        assertEquals(List.of("granted " + VIDEO), answers);
        assertNull(Shadows.shadowOf(host.activity()).getLastRequestedPermission());

        host.pageCapture(answers, VIDEO, AUDIO);
        // Only the permission still missing is asked for, even though the page wanted both
        // resources.
        assertEquals(List.of("android.permission.RECORD_AUDIO"), asked(host));
    }

    @Test
    public void aPickedVideoReachesThePageAsACopyInWatchImports() throws Exception {
        AppHost host = AppHost.launch();
        File imports = new File(host.activity().getCacheDir(), "watch-imports");
        imports.mkdirs();
        File old = new File(imports, "video-old.mp4");
        File recent = new File(imports, "video-recent.mp4");
        Files.write(old.toPath(), clip());
        Files.write(recent.toPath(), clip());
        // At 25 h and 23 h old, the two files fall on either side of the one-day cleanup limit.
        old.setLastModified(System.currentTimeMillis() - 25 * 3600_000L);
        recent.setLastModified(System.currentTimeMillis() - 23 * 3600_000L);
        List<Uri[]> received = new ArrayList<>();

        // The flag is false for a single pick; the empty-video test passes true and answers with
        // two items.
        host.pageChoosesFile("video/*", false, received);
        Intent picker = host.answerPicker(List.of(clip()), received);

        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("video/*", picker.getType());
        Uri copy = received.get(0)[0];
        // Copies are named video-<digits>.mp4 under the watch_imports path of the app's
        // FileProvider authority.
        assertTrue(copy.toString(), copy.toString().matches("content://live\\.doop\\.app\\.fileprovider/watch_imports/video-\\d+\\.mp4"));
        assertArrayEquals(clip(), Files.readAllBytes(new File(imports, copy.getLastPathSegment()).toPath()));
        // imports older than a day go
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    @Test
    public void anEmptyVideoFailsThePickAndNoCopyIsKept() throws Exception {
        AppHost host = AppHost.launch();
        List<Uri[]> received = new ArrayList<>();
        host.pageChoosesFile("video/*", true, received);
        // One empty item fails the whole pick, and the valid first clip is not kept either.
        host.answerPicker(List.of(clip(), new byte[0]), received);

        assertEquals(1, received.size());
        // A failed pick is reported as a single null result, together with a toast.
        assertNull(received.get(0));
        assertEquals("Could not read the selected video. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(host.activity().getCacheDir(), "watch-imports").list().length);
    }
}
