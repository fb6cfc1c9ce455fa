package live.doop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The DoopWatchPlayer plugin: video cards under the page on Media3's ExoPlayer, their streams served
 * by the stream hosts' stand-in (stubs/standin/StreamServer).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchPlayerTest {
    private static final String MP4 = "https://media.alpha.example/v1/a/clip.mp4";
    private static final String HLS = "https://videodelivery.net/abc/manifest/video.m3u8?clientBandwidthHint=2.5";
    private final AppHost host = AppHost.launch();
    /** What the page has heard and not looked at yet: the plugin's events and replies, as JSON. */
    private final List<JSONObject> heard = new ArrayList<>();

    @Before
    public void listen() throws Exception {
        for (String name : new String[] {"playback", "pictureInPicture"}) {
            host.post("{\"callbackId\":\"" + name + "\",\"pluginId\":\"DoopWatchPlayer\",\"methodName\":\"addListener\",\"options\":{\"eventName\":\"" + name + "\"}}");
        }
    }

    /** The page lets go of its cards (their players and the static "cards under the page" mark). */
    @After
    public void clear() throws Exception {
        call("clearCache", "{}");
    }

    /** The page calls DoopWatchPlayer.method; returns the reply ({"success", "data" or "error"}). */
    private JSONObject call(String method, String options) throws Exception {
        host.post("{\"callbackId\":\"" + method + "\",\"pluginId\":\"DoopWatchPlayer\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        return until(reply -> !reply.optBoolean("save") && method.equals(reply.optString("callbackId")));
    }

    /** Time passes (up to 8 s) until the page hears a message that matches; returns it. */
    private JSONObject until(java.util.function.Predicate<JSONObject> wanted) throws Exception {
        for (int waited = 0; waited < 8000; waited += 50) {
            for (String script : host.newScripts()) {
                if (script.startsWith("window.Capacitor.fromNative(")) heard.add(new JSONObject(script.substring(28, script.length() - 1)));
            }
            for (JSONObject message : heard) {
                if (wanted.test(message)) {
                    heard.remove(message);
                    return message;
                }
            }
            host.waitMillis(50);
        }
        throw new AssertionError("the page heard nothing like it");
    }

    /** Waits for the playback event of that type for card id; returns its detail. */
    private JSONObject event(String id, String type) throws Exception {
        return until(message -> message.optBoolean("save") && id.equals(message.optJSONObject("data").optString("id"))
            && type.equals(message.optJSONObject("data").optString("type"))).getJSONObject("data");
    }

    private JSONObject create(String id, String url, String more) throws Exception {
        return call("create", "{\"id\":\"" + id + "\",\"url\":\"" + url + "\",\"generation\":1,\"width\":200,\"height\":300" + more + "}");
    }

    private void show(String id) throws Exception {
        call("frame", "{\"id\":\"" + id + "\",\"x\":0,\"y\":0,\"width\":200,\"height\":300,\"visible\":true}");
    }

    @Test
    public void capabilitiesNameTheDevicesDecodersAndPictureInPicture() throws Exception {
        JSONObject data = call("capabilities", "{\"formats\":[{\"codec\":\"h264\",\"width\":1280,\"height\":720,\"frameRate\":30}]}").getJSONObject("data");
        assertEquals(21, data.getInt("version"));
        assertTrue(data.getBoolean("pictureInPicture"));
        assertTrue(data.getJSONObject("codecs").getJSONObject("h264").getBoolean("supported"));
        assertFalse(data.getJSONObject("codecs").getJSONObject("hevc").getBoolean("supported"));
    }

    @Test
    public void createMakesCardsOnTheStreamHostsUpToFour() throws Exception {
        assertTrue(create("watch:a:1", MP4, ",\"preload\":true").getBoolean("success"));
        assertTrue(create("watch:b:1", HLS, "").getBoolean("success"));
        show("watch:a:1");
        assertEquals("36p", event("watch:a:1", "ready").getString("selectedRendition"));
        assertEquals(List.of("card at 0,0 200x300 clip [0,0][200,300] showing video", "card at 0,0 200x300 hidden", "keep screen on: no"), WatchHost.cards(host));
        assertEquals("Invalid Watch stream", create("watch:x:1", "https://elsewhere.example/v1/x.mp4", "").getJSONObject("error").getString("message"));
        assertEquals("Invalid Watch stream", create("watch:x:1", "https://media.alpha.example/v2/x.mp4", "").getJSONObject("error").getString("message"));
        create("watch:c:1", MP4, "");
        create("watch:d:1", MP4, "");
        assertEquals("Watch player limit", create("watch:e:1", MP4, "").getJSONObject("error").getString("message"));
    }

    @Test
    public void framesPlaceAndClipTheCardsAndABatchTakesAtMost32() throws Exception {
        create("watch:a:1", MP4, "");
        create("watch:b:1", MP4, "");
        String frame = "{\"id\":\"watch:a:1\",\"x\":10,\"y\":20,\"width\":100,\"height\":150,\"cornerRadius\":8,\"visible\":true}";
        JSONObject batch = call("frameBatch", "{\"frames\":[" + frame + ",{\"id\":\"watch:b:1\",\"x\":0,\"y\":200,\"width\":200,\"height\":300,\"clipY\":300,\"clipHeight\":100,\"visible\":true},{\"id\":\"none\"}]}");
        assertEquals(3, batch.getJSONObject("data").getJSONArray("results").length());
        assertEquals(0, batch.getJSONObject("data").getJSONArray("results").getJSONObject(2).length());
        assertEquals(List.of("card at 10,20 100x150 clip [0,0][100,150] hidden", "card at 0,200 200x300 clip [0,100][200,200] hidden", "keep screen on: no"), WatchHost.cards(host));
        assertEquals("Invalid Watch frame batch", call("frameBatch", "{\"frames\":[" + String.join(",", java.util.Collections.nCopies(33, frame)) + "]}").getJSONObject("error").getString("message"));
    }

    @Test
    public void updateAndSeekPlayTheCardAndThePageHearsIt() throws Exception {
        create("watch:a:1", HLS, ",\"observePresentation\":true");
        show("watch:a:1");
        call("update", "{\"id\":\"watch:a:1\",\"playing\":true,\"volume\":1,\"rate\":2}");
        event("watch:a:1", "ready");
        event("watch:a:1", "playing");
        assertEquals(3, event("watch:a:1", "progress").getDouble("duration"), 0.05);
        assertEquals(3, event("watch:a:1", "ended").getDouble("currentTime"), 0.05);
        call("seek", "{\"id\":\"watch:a:1\",\"time\":1}");
        call("update", "{\"id\":\"watch:a:1\",\"playing\":true,\"rate\":1}");
        heard.clear();
        assertEquals(1, event("watch:a:1", "progress").getDouble("currentTime"), 0.5);
        call("update", "{\"id\":\"watch:a:1\",\"playing\":false}");
        event("watch:a:1", "paused");
    }

    @Test
    public void recoverSeeksOrSwapsTheSourceOnlyOnTheStreamHosts() throws Exception {
        create("watch:a:1", MP4, ",\"preload\":true");
        show("watch:a:1");
        call("update", "{\"id\":\"watch:a:1\",\"playing\":true}");
        assertEquals(2, event("watch:a:1", "progress").getDouble("duration"), 0);
        assertTrue(call("recover", "{\"id\":\"watch:a:1\",\"mode\":\"soft\",\"generation\":1,\"time\":1,\"reason\":\"network-starvation\"}").getBoolean("success"));
        assertTrue(call("recover", "{\"id\":\"watch:a:1\",\"mode\":\"replace\",\"url\":\"" + HLS + "\",\"generation\":2,\"time\":0,\"reason\":\"media-error\"}").getBoolean("success"));
        heard.clear();
        JSONObject progress = event("watch:a:1", "progress");
        assertEquals(3, progress.getDouble("duration"), 0.05);
        assertEquals(2, progress.getInt("generation"));
        assertEquals("Invalid Watch stream", call("recover", "{\"id\":\"watch:a:1\",\"mode\":\"replace\",\"url\":\"https://elsewhere.example/v1/a.mp4\",\"generation\":2}").getJSONObject("error").getString("message"));
        // a stale generation changes nothing
        assertTrue(call("recover", "{\"id\":\"watch:a:1\",\"mode\":\"replace\",\"url\":\"" + MP4 + "\",\"generation\":1}").getBoolean("success"));
        heard.clear();
        assertEquals(3, event("watch:a:1", "progress").getDouble("duration"), 0.05);
    }

    @Test
    public void prefetchReadsTheOpeningBytesFromTheStreamHosts() throws Exception {
        create("watch:a:1", MP4, "");
        JSONObject data = call("prefetch", "{\"urls\":[\"" + HLS + "\",\"https://media.beta.example/v1/c/clip.mp4\"],\"cacheNamespace\":\"\"}").getJSONObject("data");
        assertTrue(data.getBoolean("ready"));
        assertEquals(166 + 4421, data.getLong("bytes"));
        assertFalse(call("prefetch", "{\"urls\":[\"https://elsewhere.example/v1/c.mp4\"]}").getJSONObject("data").getBoolean("ready"));
        assertTrue(call("cancelPrefetch", "{}").getBoolean("success"));
    }

    @Test
    public void budgetScreenAwakeReleaseAndClearCache() throws Exception {
        create("watch:a:1", MP4, "");
        create("watch:b:1", MP4, "");
        assertTrue(call("setPerformanceBudget", "{\"shortEdge\":480,\"speculative\":0}").getBoolean("success"));
        call("setScreenAwake", "{\"enabled\":true}");
        assertTrue(WatchHost.cards(host).contains("keep screen on: yes"));
        host.controller.pause();
        assertTrue(WatchHost.cards(host).contains("keep screen on: no"));
        host.controller.resume();
        call("release", "{\"id\":\"watch:a:1\"}");
        assertEquals(List.of("card at 0,0 200x300 hidden", "keep screen on: yes"), WatchHost.cards(host));
        java.io.File cache = new java.io.File(host.activity().getCacheDir(), "watch-media");
        assertTrue(cache.list().length > 0);
        call("clearCache", "{}");
        assertEquals(List.of("keep screen on: yes"), WatchHost.cards(host));
        assertEquals(0, cache.list().length);
    }

    @Test
    public void sampleContrastSamplesTheShownFrame() throws Exception {
        create("watch:a:1", MP4, ",\"preload\":true");
        assertFalse(call("sampleContrast", "{\"id\":\"watch:a:1\"}").has("data"));
        show("watch:a:1");
        event("watch:a:1", "ready");
        JSONObject data = call("sampleContrast", "{\"id\":\"watch:a:1\"}").getJSONObject("data");
        assertEquals(24 * 40, data.getJSONArray("luminance").length());
    }

    @Test
    public void pictureInPictureTakesTheShownCardAndGoesOnThroughItsPlaylist() throws Exception {
        create("watch:a:1", MP4, ",\"preload\":true");
        show("watch:a:1");
        event("watch:a:1", "ready");
        assertEquals("Start the video, then try Picture in Picture again.", call("startPictureInPicture", "{\"itemId\":\"b\"}").getJSONObject("error").getString("message"));
        call("startPictureInPicture", "{\"itemId\":\"a\",\"playlist\":[{\"url\":\"" + MP4 + "\",\"itemId\":\"a\",\"clipIndex\":1},{\"url\":\"" + HLS + "\",\"itemId\":\"next\",\"clipIndex\":0}]}");
        assertEquals("{\"id\":\"watch:a:1\",\"active\":true}", until(message -> "pictureInPicture".equals(message.optString("callbackId"))).getJSONObject("data").toString());
        assertEquals("picture-in-picture: on", WatchHost.pip(host, "enter"));
        assertEquals(List.of("card at 0,0 320x470 over the window showing video", "keep screen on: no"), WatchHost.cards(host));
        // the first clip (2 s) ends and the window goes on to the next
        host.waitMillis(2600);
        call("stopPictureInPicture", "{}");
        JSONObject finished = until(message -> "pictureInPicture".equals(message.optString("callbackId"))).getJSONObject("data");
        assertFalse(finished.getBoolean("active"));
        assertTrue(finished.getBoolean("advanced"));
        assertEquals("next", finished.getString("itemId"));
        assertEquals("picture-in-picture: off", WatchHost.pip(host, "expand"));
        assertEquals(List.of("card at 0,0 200x300 clip [0,0][200,300] showing video", "keep screen on: no"), WatchHost.cards(host));
    }

    @Test
    public void closingThePictureInPictureWindowStopsTheCards() throws Exception {
        create("watch:a:1", MP4, ",\"preload\":true");
        show("watch:a:1");
        call("update", "{\"id\":\"watch:a:1\",\"playing\":true}");
        event("watch:a:1", "ready");
        call("startPictureInPicture", "{\"itemId\":\"a\"}");
        WatchHost.pip(host, "enter");
        heard.clear();
        WatchHost.pip(host, "dismiss");
        event("watch:a:1", "paused");
        assertEquals(List.of("card at 0,0 200x300 clip [0,0][200,300] showing video", "keep screen on: no"), WatchHost.cards(host));
    }
}
