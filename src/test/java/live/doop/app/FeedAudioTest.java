/*
 * Robolectric tests of the DoopFeedAudio plugin's queue playback, driven as the page would drive
 * it through AppHost. Each test selects from a three-track queue served by a local media server,
 * then steers playback and checks the playback events, the media notification and session, and the
 * playback service. events turns listener scripts into JSON objects, and until polls them while
 * time passes. until puts events that follow a match back into unread so later reads still see
 * them. A stop after each test ends playback.
 */
package live.doop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedAudioTest {
    private AppHost host;
    private String queue;

    @Before
    public void launch() throws Exception {
        // The server's base URL is spliced into three tracks: tide with a cover, dune without one,
        // and lost, whose URL fails in the failure test.
        String media = standin.MediaServer.start();
        queue = "[{\"id\":\"tide\",\"url\":\"" + media + "/audio/3.wav\",\"title\":\"Tide\",\"author\":\"Ana\",\"cover\":\"" + media + "/cover.bmp\"},"
            + "{\"id\":\"dune\",\"url\":\"" + media + "/audio/2.wav\",\"title\":\"Dune\",\"author\":\"Ben\"},"
            + "{\"id\":\"lost\",\"url\":\"" + media + "/audio/lost.wav\",\"title\":\"Lost\",\"author\":\"Cy\"}]";
        host = AppHost.launch();
        // Subscribing once here means every playback event reaches the page as a script carrying
        // callbackId addListener.
        call("addListener", "{\"eventName\":\"playback\"}");
    }

    @After
    public void stop() throws Exception {
        call("stop", "{}");
    }

    /** The page calls DoopFeedAudio.method (its callback id is the method's name); the system runs the service it starts. */
    private void call(String method, String options) throws Exception {
        // Because the callback id is the method name, repeated calls to one method share an id.
        // Replies are not read here, only events.
        host.post("{\"callbackId\":\"" + method + "\",\"pluginId\":\"DoopFeedAudio\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        host.runServices();
    }

    /** The playback events the page has had and the test has not read yet. */
    private List<JSONObject> events() throws Exception {
        // Events put back by an earlier until come first, followed by the new ones, so order is
        // kept.
        List<JSONObject> events = new ArrayList<>(unread);
        unread.clear();
        for (String script : host.newScripts()) {
            // Only scripts for the addListener callback count. The JSON is cut from the first
            // brace to the last, and its data object is the event.
            if (script.contains("\"callbackId\":\"addListener\"")) events.add(new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1)).getJSONObject("data"));
        }
        return events;
    }

    private final List<JSONObject> unread = new ArrayList<>();

    /** Time passes (up to 10 s) until the page has an event that matches; returns it (later ones stay unread). */
    private JSONObject until(Predicate<JSONObject> wanted) throws Exception {
        // 100 rounds of 100 ms waits bound the search at 10 s, with services run after each wait.
        for (int waited = 0; waited < 10000; waited += 100) {
            List<JSONObject> events = events();
            for (int i = 0; i < events.size(); i++) {
                if (wanted.test(events.get(i))) {
                    // Events after the match go back to unread. Earlier events that did not match
                    // are dropped.
                    unread.addAll(events.subList(i + 1, events.size()));
                    return events.get(i);
                }
            }
            host.waitMillis(100);
            host.runServices();
        }
        throw new AssertionError("no such event");
    }

    private static Predicate<JSONObject> playing(String id) {
        // optString and optBoolean return empty and false for missing keys, so an event without an
        // id or without playing does not match.
        return event -> id.equals(event.optString("id")) && event.optBoolean("playing");
    }

    @Test
    public void aQueuePlaysAndPausesSeeksAndSkipsAsThePageAsks() throws Exception {
        call("select", "{\"id\":\"tide\",\"repeatMode\":\"continue\",\"remoteActive\":false,\"tracks\":" + queue + "}");
        // Takes the first event past 0.2 s into tide, which must report a 3.0 s duration.
        JSONObject event = until(e -> e.optDouble("time") > 0.2);
        assertEquals("tide", event.getString("id"));
        assertEquals(3.0, event.getDouble("duration"), 0.0);
        call("pause", "{}");
        host.waitMillis(300);
        // After 300 ms, the last event drained must show playing false.
        List<JSONObject> paused = events();
        assertFalse(paused.get(paused.size() - 1).getBoolean("playing"));
        call("seek", "{\"time\":2.5}");
        // After a seek to 2.5 s, the very next event, whatever it is, must report exactly 2.5.
        assertEquals(2.5, until(e -> true).getDouble("time"), 0.0);
        call("next", "{}");
        until(playing("dune"));
        call("previous", "{}");
        until(playing("tide"));
    }

    @Test
    public void repeatOneStartsTheLastTrackOverAndOffEndsPlaybackAtItsEnd() throws Exception {
        // Cuts the queue string just before the lost entry and closes the array, leaving only tide
        // and dune.
        String tideAndDune = queue.substring(0, queue.indexOf(",{\"id\":\"lost\"")) + "]";
        call("select", "{\"id\":\"dune\",\"repeatMode\":\"repeat-one\",\"remoteActive\":false,\"tracks\":" + tideAndDune + "}");
        until(e -> e.optDouble("time") > 1.5);
        // Once dune has passed 1.5 s, a later playing event under 0.5 s for dune shows it started
        // over instead of moving on to tide.
        JSONObject again = until(e -> e.optDouble("time") < 0.5 && e.optBoolean("playing"));
        assertEquals("dune", again.getString("id"));
        // A select with only a repeat mode and no tracks keeps the queue. With off, the end of
        // dune ends playback with a null id.
        call("select", "{\"id\":\"dune\",\"repeatMode\":\"off\"}");
        assertTrue(until(e -> e.has("ended")).isNull("id"));
        // Half a second later nothing more has been sent and the service instance is gone.
        host.waitMillis(500);
        assertEquals(List.of(), events());
        assertNull(DoopFeedAudioService.instance);
    }

    @Test
    public void theNotificationAndSessionShowTheTrackAndTheirButtonsAndTapWork() throws Exception {
        // A page is loaded and readied first so that the tap action can deliver its event to it.
        host.pageLoaded("https://app-one.example/dashboard");
        host.pageReady();
        call("select", "{\"id\":\"tide\",\"repeatMode\":\"continue\",\"remoteActive\":false,\"tracks\":" + queue + "}");
        until(playing("tide"));
        host.waitMillis(300);
        // The first media entry is the notification with its three actions, and the second is the
        // media session, whose art comes from tide's cover.
        assertEquals(List.of("notification \"Tide\" / \"Ana\" ongoing with picture [Previous] [Pause] [Next]"), host.media().subList(0, 1));
        assertTrue(host.media().get(1).matches("session DoopFeedAudio: playing at .*, next offered; \"Tide\" by \"Ana\", 3.0 s, art 16x16"));
        host.mediaAction("Pause");
        assertTrue(host.media().get(0).endsWith("[Previous] [Play] [Next]"));
        assertTrue(host.media().get(1).startsWith("session DoopFeedAudio: paused"));
        // Presses a hardware-style next button. The tap that follows raises doop:native-feed-post
        // with the current track's id.
        host.mediaButton("next", 0);
        until(playing("dune"));
        host.mediaTap();
        assertTrue(host.newScripts().contains("window.Capacitor.triggerEvent(\"doop:native-feed-post\", \"window\", {\"id\":\"dune\"})"));
    }

    @Test
    public void aTrackWhoseUrlFailsTellsThePageAndPlayTriesAgain() throws Exception {
        call("select", "{\"id\":\"lost\",\"repeatMode\":\"continue\",\"remoteActive\":false,\"tracks\":" + queue + "}");
        // The failing URL produces an error event that is not playing. play then retries the same
        // track, which shows up as loading.
        JSONObject failed = until(e -> e.has("error"));
        assertEquals("Audio unavailable. Tap play to try again.", failed.getString("error"));
        assertFalse(failed.getBoolean("playing"));
        call("play", "{}");
        assertEquals("lost", until(e -> e.optBoolean("loading")).getString("id"));
    }

    @Test
    public void stopEndsPlaybackTheNotificationAndTheService() throws Exception {
        call("select", "{\"id\":\"tide\",\"repeatMode\":\"continue\",\"remoteActive\":false,\"tracks\":" + queue + "}");
        until(playing("tide"));
        call("stop", "{}");
        // stop's final event must be ended. 1.5 s later there are no events, no media entries and
        // no service.
        List<JSONObject> last = events();
        assertTrue(last.get(last.size() - 1).getBoolean("ended"));
        host.waitMillis(1500);
        assertEquals(List.of(), events());
        assertEquals(List.of(), host.media());
        assertNull(DoopFeedAudioService.instance);
    }

    @Test
    public void whileARemoteIsActiveSkipsAreIgnoredButPauseApplies() throws Exception {
        call("select", "{\"id\":\"tide\",\"repeatMode\":\"continue\",\"remoteActive\":false,\"tracks\":" + queue + "}");
        until(playing("tide"));
        // next with remoteActive true is ignored, so after pause the last event is still tide, now
        // paused.
        call("next", "{\"remoteActive\":true}");
        call("pause", "{}");
        List<JSONObject> after = events();
        assertEquals("tide", after.get(after.size() - 1).getString("id"));
        assertFalse(after.get(after.size() - 1).getBoolean("playing"));
        // Plays again with remoteActive false. Nothing is asserted here, and the teardown stops
        // playback.
        call("play", "{\"remoteActive\":false}");
    }
}
