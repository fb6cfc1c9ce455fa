/*
 * Robolectric tests of the DoopWatchEditor plugin's export flow. A job begins with a 16x16
 * chat-edit plan of assets and clips, receives each asset as ordered base64 chunks staged under
 * cache/watch-editor/<job>, and is then started. The test polls it until READY or FAILED and reads
 * the output in bounded chunks; release ends the job and deletes its files. A separate copy flow
 * (beginCopy, writeCopy, saveCopy, releaseCopy) saves a file into the media store under a media
 * key, which savedMediaStatus later reports. Each call waits for the reply carrying its own
 * callbackId.
 */
package live.doop.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchEditorTest {
    private static final String JOB = "11111111-1111-4111-8111-111111111111";
    /**
     * Asset ids are UUID-shaped; each one also names the asset's staged file inside the job
     * directory.
     */
    private static final String A = "aaaaaaaa-aaaa-4aaa-8aaa-aaaaaaaaaaaa";
    private static final String B = "bbbbbbbb-bbbb-4bbb-8bbb-bbbbbbbbbbbb";
    /**
     * Sixteen hex characters repeated four times give a 64-character media key.
     */
    private static final String KEY = "0123456789abcdef".repeat(4);
    /**
     * Static and never reset, so callback ids stay unique across every call made by the tests in
     * this class.
     */
    private static int calls;

    /** The page calls DoopWatchEditor.method; returns the reply. */
    private static String call(AppHost host, String method, String options) throws InterruptedException {
        String id = String.valueOf(++calls);
        host.post("{\"callbackId\":\"" + id + "\",\"pluginId\":\"DoopWatchEditor\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        String reply = host.awaitReply(id);
        // Cuts the text before this call's callbackId, so the assertions match against the reply's
        // own fields.
        return reply.substring(reply.indexOf("\"callbackId\":\"" + id + "\""));
    }

    private static byte[] clip() throws Exception {
        // The path is relative to the working directory, so tests must run from the module root.
        return Files.readAllBytes(Paths.get("src/test/resources/edit.mp4"));
    }

    private static String chunk(byte[] bytes, int from, int to) {
        // Encodes bytes from index from up to but not including to, which is how write and
        // writeCopy carry data.
        return Base64.getEncoder().encodeToString(Arrays.copyOfRange(bytes, from, to));
    }

    private static String asset(String id, int size) {
        return "{\"id\":\"" + id + "\",\"size\":" + size + ",\"mime\":\"video/mp4\"}";
    }

    private static String clip(String asset, double start, double duration) {
        return "{\"asset\":\"" + asset + "\",\"start\":" + start + ",\"duration\":" + duration + ",\"volume\":1,\"muted\":false}";
    }

    /** A chat edit at 16x16 of these assets and clips. */
    private static String begin(String job, double duration, String assets, String clips) {
        // Width, height and the chatEdit flag are fixed, so only duration, assets and clips vary
        // between tests.
        return "{\"id\":\"" + job + "\",\"plan\":{\"chatEdit\":true,\"width\":16,\"height\":16,\"duration\":" + duration
            + ",\"assets\":[" + assets + "],\"clips\":[" + clips + "]}}";
    }

    private static String write(String job, String asset, int offset, String data) {
        return "{\"id\":\"" + job + "\",\"asset\":\"" + asset + "\",\"offset\":" + offset + ",\"data\":\"" + data + "\"}";
    }

    /** Begins JOB with the clip as its one asset and writes it whole. */
    private static void staged(AppHost host, byte[] bytes) throws Exception {
        // One clip plays asset A from 0 for 2 seconds, matching the plan's duration of 2.
        assertTrue(call(host, "begin", begin(JOB, 2, asset(A, bytes.length), clip(A, 0, 2))).contains("\"success\":true"));
        assertTrue(call(host, "write", write(JOB, A, 0, chunk(bytes, 0, bytes.length))).contains("\"success\":true"));
    }

    @Test
    public void capabilitiesReportTheHardwareEncoderAndTheMemoryBudget() throws Exception {
        AppHost host = AppHost.launch();
        // The whole capability object must match exactly. maxOutputBytes 268435456 is 2^28, that
        // is 256 MiB.
        assertTrue(call(host, "capabilities", "{}").contains("\"data\":{\"version\":1,\"saveCopy\":true,\"saveDocuments\":true,"
            + "\"chatEdits\":true,\"available\":true,\"maxOutputBytes\":268435456}"));
    }

    @Test
    public void beginTakesOneOrTwoAssetsWhoseChunksMustComeInOrder() throws Exception {
        AppHost host = AppHost.launch();
        byte[] bytes = clip();
        // This id differs from JOB only in its last character, and begin refuses it.
        assertTrue(call(host, "begin", begin("11111111-1111-4111-8111-11111111111A", 1, asset(A, bytes.length), clip(A, 0, 1)))
            .contains("\"error\":{\"message\":\"Invalid export identity.\"}"));
        // Two assets: A plays from 0 for 1 s, then B from 0.5 s for 0.5 s, so the plan lasts 1 +
        // 0.5 = 1.5 s.
        assertTrue(call(host, "begin", begin(JOB, 1.5, asset(A, bytes.length) + "," + asset(B, bytes.length), clip(A, 0, 1) + "," + clip(B, 0.5, 0.5)))
            .contains("\"success\":true"));
        assertTrue(call(host, "write", write(JOB, A, 0, chunk(bytes, 0, 4096))).contains("\"success\":true"));
        // After bytes 0 to 4096, a chunk at offset 5000 would leave a gap from 4096 to 5000, so it
        // is refused. The retry at 4096 succeeds.
        assertTrue(call(host, "write", write(JOB, A, 5000, chunk(bytes, 5000, bytes.length))).contains("\"error\":{\"message\":\"Out of order source chunk.\"}"));
        assertTrue(call(host, "write", write(JOB, A, 4096, chunk(bytes, 4096, bytes.length))).contains("\"success\":true"));
        assertTrue(call(host, "write", write(JOB, B, 0, chunk(bytes, 0, bytes.length))).contains("\"success\":true"));
        File staged = new File(host.activity().getCacheDir(), "watch-editor/" + JOB);
        // Both staged files must be byte-identical to the source, which shows the refused chunk
        // wrote nothing.
        assertArrayEquals(bytes, Files.readAllBytes(new File(staged, A).toPath()));
        assertArrayEquals(bytes, Files.readAllBytes(new File(staged, B).toPath()));
        // A job that is staged but not started reports STAGING with progress 0.
        assertTrue(call(host, "status", "{\"id\":\"" + JOB + "\"}").contains("\"data\":{\"id\":\"" + JOB + "\",\"state\":\"STAGING\",\"progress\":0}"));
    }

    /** The render runs on Media3's Transformer through the device's GPU and codecs; only its READY output is read, in chunks. */
    @Test
    public void startRendersOnTheTransformerUntilItEndsAndOnlyAReadyOutputIsRead() throws Exception {
        AppHost host = AppHost.launch();
        staged(host, clip());
        assertTrue(call(host, "start", "{\"id\":\"" + JOB + "\"}").contains("\"success\":true"));
        String status = "";
        // Polls at most 100 times, 100 ms apart (about 10 s), and stops early on FAILED or READY
        // so a failure shows its status text.
        for (int i = 0; i < 100 && !status.contains("FAILED") && !status.contains("READY"); i++) {
            host.waitMillis(100);
            status = call(host, "status", "{\"id\":\"" + JOB + "\"}");
        }
        // The READY status carries the output's probed size, duration, dimensions, frame rate,
        // codecs and audio format ahead of the id, state and progress.
        assertTrue(status, status.contains("\"data\":{\"size\":785228,\"duration\":1.984,\"width\":16,\"height\":16,\"frameRate\":10,"
            + "\"codec\":\"h264\",\"audioSampleRate\":48000,\"audioChannels\":2,\"id\":\"" + JOB + "\",\"state\":\"READY\",\"progress\":100}"));
        byte[] output = Files.readAllBytes(new File(host.activity().getCacheDir(), "watch-editor/" + JOB + "/output.mp4").toPath());
        // Reading 24 bytes at offset 24 must return bytes 24 to 48 of output.mp4.
        assertTrue(call(host, "read", "{\"id\":\"" + JOB + "\",\"offset\":24,\"length\":24}").contains("\"offset\":24,\"data\":\"" + chunk(output, 24, 48) + "\""));
        // Offset 785220 plus length 24 gives 785244, which runs past the 785228-byte output, so
        // the chunk is refused.
        assertTrue(call(host, "read", "{\"id\":\"" + JOB + "\",\"offset\":785220,\"length\":24}").contains("\"error\":{\"message\":\"Invalid output chunk.\"}"));
    }

    @Test
    public void aStartRefusedForItsSourceLeavesTheJobFailed() throws Exception {
        AppHost host = AppHost.launch();
        // No chunk is written, so asset A stays empty.
        assertTrue(call(host, "begin", begin(JOB, 2, asset(A, clip().length), clip(A, 0, 2))).contains("\"success\":true"));
        assertTrue(call(host, "start", "{\"id\":\"" + JOB + "\"}").contains("\"error\":{\"message\":\"Incomplete source.\"}"));
        String status = call(host, "status", "{\"id\":\"" + JOB + "\"}");
        // A refused start does not leave the job in STAGING; status reports FAILED with the same
        // error text.
        assertTrue(status, status.contains("\"state\":\"FAILED\"") && status.contains("\"error\":\"Incomplete source.\""));
    }

    @Test
    public void releaseEndsTheJobAndDeletesItsFiles() throws Exception {
        AppHost host = AppHost.launch();
        staged(host, clip());
        assertTrue(call(host, "release", "{\"id\":\"" + JOB + "\"}").contains("\"success\":true"));
        assertFalse(new File(host.activity().getCacheDir(), "watch-editor/" + JOB).exists());
        // After release the job id is unknown, so status answers with an error instead of a state.
        assertTrue(call(host, "status", "{\"id\":\"" + JOB + "\"}").contains("\"error\":{\"message\":\"Export no longer active.\"}"));
    }

    @Test
    public void aSavedCopyLandsInMoviesDoopAndItsKeyThenExists() throws Exception {
        AppHost host = AppHost.launch();
        byte[] bytes = clip();
        // The copy id is shared by every copy call and appears in both the cache file name and the
        // saved file name.
        String copy = "\"id\":\"44444444-4444-4444-8444-444444444444\"";
        assertTrue(call(host, "beginCopy", "{" + copy + ",\"size\":" + bytes.length + "}").contains("\"success\":true"));
        assertTrue(call(host, "writeCopy", "{" + copy + ",\"offset\":0,\"data\":\"" + chunk(bytes, 0, 4096) + "\"}").contains("\"success\":true"));
        assertTrue(call(host, "writeCopy", "{" + copy + ",\"offset\":4096,\"data\":\"" + chunk(bytes, 4096, bytes.length) + "\"}").contains("\"success\":true"));
        assertTrue(call(host, "saveCopy", "{" + copy + ",\"mediaKey\":\"" + KEY + "\"}").contains("\"data\":{\"saved\":true}"));
        // The media store holds exactly one row at Movies/Doop/Doop-<id>.mp4 with the full byte
        // count. It has no pending marker, so saveCopy leaves the row finished.
        assertEquals("[content://media/external/video/media/1 Movies/Doop/Doop-44444444-4444-4444-8444-444444444444.mp4 (video/mp4, "
            + bytes.length + " bytes)]", AppHost.mediaStore.entries().toString());
        assertTrue(call(host, "releaseCopy", "{" + copy + "}").contains("\"success\":true"));
        // releaseCopy deletes the staging file copy-<id>.mp4 from cache/watch-editor.
        assertFalse(new File(host.activity().getCacheDir(), "watch-editor/copy-44444444-4444-4444-8444-444444444444.mp4").exists());
        // The key given to saveCopy still reports exists after releaseCopy, so its status does not
        // depend on the staging file. An unknown key reports missing.
        assertTrue(call(host, "savedMediaStatus", "{\"mediaKey\":\"" + KEY + "\"}").contains("\"data\":{\"status\":\"exists\"}"));
        assertTrue(call(host, "savedMediaStatus", "{\"mediaKey\":\"not-a-key\"}").contains("\"data\":{\"status\":\"missing\"}"));
    }
}
