/*
 * Robolectric tests of the DoopDiveMedia plugin that drive one media call from the page's side.
 * Each test posts bridge messages through AppHost, waits for replies and for the scripts the app
 * pushes to the page, then checks what the backend received, how audio and video were set up and
 * what the page heard. The helpers build on each other: granted launches the app with the
 * microphone allowed and subscribes to state events, start places a call, and connected waits
 * until the page sees that call CONNECTED. Static fields carry unread page output between helpers
 * and hand the open host to the teardown, which ends the process-wide call after each test.
 */
package live.doop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DiveMediaTest {
    /**
     * Counts starts across the whole class so that each start gets its own diveId suffix. It is
     * static and is not reset between tests.
     */
    private static int calls;

    /** What the page got during calls and has not been looked at yet (a call's state may come with its reply). */
    private static final StringBuilder unread = new StringBuilder();

    /**
     * Posts one bridge message under the fixed callback id 9 and blocks on its reply, so only one
     * call may be in flight at a time. Scripts already pending are moved into unread first so a
     * later awaitPage still scans them. The reply is added as well, because a state event can
     * arrive inside it. runServices afterwards lets any service the call started run before the
     * next step.
     */
    private static String call(AppHost host, String plugin, String method, String options) throws Exception {
        for (String script : host.newScripts()) unread.append(script).append('\n');
        host.post("{\"callbackId\":\"9\",\"pluginId\":\"" + plugin + "\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        String reply = host.awaitReply("9");
        unread.append(reply);
        host.runServices();
        return reply;
    }

    /** What the page gets until it has seen text (up to 10 s). */
    private static String awaitPage(AppHost host, String text) throws InterruptedException {
        // Starts from what earlier calls left unread, then clears it, so each piece of page output
        // is scanned by only one wait.
        StringBuilder seen = new StringBuilder(unread);
        unread.setLength(0);
        // 1000 rounds of a 10 ms sleep plus 10 ms of looper time bound the wait. On timeout it
        // returns what it saw instead of failing, and the caller's assertion reports the miss.
        for (int i = 0; i < 1000 && seen.indexOf(text) < 0; i++) {
            for (String script : host.newScripts()) seen.append(script).append('\n');
            Thread.sleep(10);
            host.waitMillis(10);
        }
        return seen.toString();
    }

    /** The app with the microphone granted, listening to the call's state. */
    private static AppHost granted() throws Exception {
        AppHost host = AppHost.launch();
        // The permission is granted before addListener, so every later start runs with the
        // microphone already allowed.
        Shadows.shadowOf(host.activity().getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        call(host, "DoopDiveMedia", "addListener", "{\"eventName\":\"state\"}");
        // Drops the listener's own reply so that awaitPage sees only output from the test's calls.
        unread.setLength(0);
        // Recorded so that endTheOpenCall can run this host's services after the call is ended.
        opened = host;
        return host;
    }

    /** A call the app places, connected. */
    private static String connected(AppHost host) throws Exception {
        // The nanoTime suffix keeps each token unique within a run, and cameraEnabled is passed in
        // through the more argument.
        String diveId = start(host, "test-call-" + System.nanoTime(), ",\"cameraEnabled\":true");
        // Checks that the CONNECTED event names this diveId and reports remoteVideo true, rather
        // than accepting any CONNECTED state.
        assertTrue(awaitPage(host, "\"state\":\"CONNECTED\"").contains("{\"diveId\":\"" + diveId + "\",\"state\":\"CONNECTED\",\"remoteVideo\":true"));
        return diveId;
    }

    /** Starts a call the app places with a token of its own; returns its diveId. */
    private static String start(AppHost host, String token, String more) throws Exception {
        // The counter is incremented before use and zero-padded to two digits, so the third start
        // in a run gives an id ending in 0103.
        String diveId = "dddddddd-0000-4000-8000-0000000001" + String.format("%02d", ++calls);
        // mine true marks the call as one the app places, and the origin is the accepted one,
        // unlike the origin that is refused in the backend test.
        assertTrue(call(host, "DoopDiveMedia", "start", "{\"diveId\":\"" + diveId + "\",\"origin\":\"https://calls-one.example\",\"token\":\""
            + token + "\",\"mine\":true" + more + "}").contains("\"methodName\":\"start\",\"success\":true"));
        return diveId;
    }

    @Test
    public void prepareNeedsTheMicrophoneAndWarmDoesNot() throws Exception {
        AppHost host = AppHost.launch();
        // prepare is posted directly rather than through call because its reply only comes once
        // the permission prompt is answered. Denying the prompt must fail prepare with the
        // microphone message.
        host.post("{\"callbackId\":\"9\",\"pluginId\":\"DoopDiveMedia\",\"methodName\":\"prepare\",\"options\":{}}");
        host.answerPermissions(false);
        assertTrue(host.awaitReply("9").contains("\"success\":false,\"error\":{\"message\":\"Microphone access is required for a Dive.\"}"));
        // warm still succeeds on the same host even though the microphone was denied.
        assertTrue(call(host, "DoopDiveMedia", "warm", "{}").contains("\"methodName\":\"warm\",\"success\":true"));
    }

    /** A call a test leaves open ends, as the next start of the app would find none (the plugin's state is process-wide). */
    private static AppHost opened;

    @After
    public void endTheOpenCall() throws Exception {
        // Ends the active call, then polls for up to 5 s (500 × 10 ms) until active is cleared
        // before running the last host's services. This lets the audio service stop before the
        // next test starts.
        DoopDiveMediaPlugin.endActive();
        for (int i = 0; i < 500 && DoopDiveMediaPlugin.active != null; i++) Thread.sleep(10);
        if (opened != null) opened.runServices();
        opened = null;
    }

    @Test
    public void aCallConnectsThroughTheBackendOnAnAcceptedOrigin() throws Exception {
        AppHost host = granted();
        // This start uses an origin that is not accepted, so it is rejected before anything
        // connects. The same host then places a valid call.
        assertTrue(call(host, "DoopDiveMedia", "start", "{\"diveId\":\"dddddddd-0000-4000-8000-000000000199\",\"origin\":\"https://calls.example\",\"token\":\"t\"}")
            .contains("\"message\":\"Unsupported call origin\""));
        connected(host);
        String received = host.calls.backend().toString();
        assertTrue(received, received.contains("\"kind\":\"OFFER\"") && received.contains("\"kind\":\"ICE\"") && received.contains("{\"action\":\"connected\"}"));
        // A connected call puts audio in communication mode on the loudspeaker and shows an
        // ongoing notification.
        assertTrue(DiveHost.audio().contains("mode in-communication, calls play through the loudspeaker"));
        assertTrue(DiveHost.audio().contains("notification \"Call\" / \"Dive audio is active · Tap to return to the call\" ongoing"));
    }

    @Test
    public void layoutPutsTheVideoUnderThePageInTheFramesAsked() throws Exception {
        AppHost host = granted();
        connected(host);
        // The single occlusion covers the last 70 units of the remote frame, from y 400 to 470. It
        // shows up as 1 occlusions cut out, while the local preview gets 12 px corners and the
        // remote none.
        call(host, "DoopDiveMedia", "layout", "{\"underlay\":true,\"local\":{\"x\":10,\"y\":20,\"width\":90,\"height\":120},\"remote\":{\"x\":0,\"y\":0,\"width\":320,\"height\":470},"
            + "\"occlusions\":[{\"x\":0,\"y\":400,\"width\":320,\"height\":70}]}");
        assertEquals(java.util.List.of("overlay under the page, page background #00000000, 1 occlusions cut out", "screen hidden",
            "remote at 0,0 size 320x470, corners 0.0 px", "local at 10,20 size 90x120, corners 12.0 px"), DiveHost.video(host));
    }

    @Test
    public void controlsTurnTheTracksAndRouteAndDiveAudioRoutesBack() throws Exception {
        AppHost host = granted();
        connected(host);
        // Reading the backend log drains it, which discards what the connect sent, so the next
        // contains check sees only the controls' signal.
        host.calls.backend();
        call(host, "DoopDiveMedia", "controls", "{\"microphoneEnabled\":false,\"cameraEnabled\":false,\"speakerEnabled\":false}");
        // With everything switched off, the first transceiver's sending track is disabled.
        assertFalse(DoopDiveMediaPlugin.getPeer(DoopDiveMediaPlugin.active).getTransceivers().get(0).getSender().track().enabled());
        assertTrue(host.calls.backend().contains("POST /api/native-calls/media {\"action\":\"signal\",\"kind\":\"MEDIA\",\"payload\":{\"cameraEnabled\":false,\"microphoneEnabled\":false}}"));
        // With the speaker off, audio moves to the earpiece and a proximity wake lock is held.
        assertTrue(DiveHost.audio(), DiveHost.audio().contains("calls play through the earpiece, wake lock Doop:CallProximity held"));
        // DoopDiveAudio's setRoute echoes the chosen route and puts the audio back on the
        // loudspeaker.
        assertTrue(call(host, "DoopDiveAudio", "setRoute", "{\"route\":\"speaker\"}").contains("{\"route\":\"speaker\"}"));
        assertTrue(DiveHost.audio().contains("calls play through the loudspeaker"));
    }

    /** The other side hears that the camera goes off while the app is in the background, and comes back after. */
    @Test
    public void theCameraGoesOffInTheBackgroundAndTheOtherSideHearsItBothWays() throws Exception {
        AppHost host = granted();
        connected(host);
        host.calls.backend();
        // Pausing the activity signals camera off while the microphone stays on. Resuming signals
        // the camera back on.
        host.controller.pause();
        assertTrue(host.calls.backend().contains("POST /api/native-calls/media {\"action\":\"signal\",\"kind\":\"MEDIA\",\"payload\":{\"cameraEnabled\":false,\"microphoneEnabled\":true}}"));
        host.controller.resume();
        assertTrue(host.calls.backend().contains("POST /api/native-calls/media {\"action\":\"signal\",\"kind\":\"MEDIA\",\"payload\":{\"cameraEnabled\":true,\"microphoneEnabled\":true}}"));
    }

    @Test
    public void aLostMediaPathShowsConnectingAndAnIceRestartReconnects() throws Exception {
        AppHost host = granted();
        connected(host);
        host.calls.backend();
        // Cuts the peer connection's media paths. awaitPage then collects page output until the
        // call is CONNECTED again.
        org.webrtc.PeerConnection.dropPaths();
        String page = awaitPage(host, "\"state\":\"CONNECTED\"");
        // CONNECTING must appear, and it must come before the first CONNECTED in what the page
        // saw.
        assertTrue(page.indexOf("\"state\":\"CONNECTING\"") >= 0 && page.indexOf("\"state\":\"CONNECTING\"") < page.indexOf("\"state\":\"CONNECTED\""));
        assertTrue(host.calls.backend().toString().contains("\"kind\":\"OFFER\""));
    }

    @Test
    public void stopEndsTheOwnCallForBothSidesAndStopsTheAudioService() throws Exception {
        AppHost host = granted();
        String diveId = connected(host);
        host.calls.backend();
        // A stop for a diveId that is not the active call sends nothing to the backend.
        call(host, "DoopDiveMedia", "stop", "{\"diveId\":\"dddddddd-0000-4000-8000-000000000999\",\"end\":true}");
        assertTrue(host.calls.backend().isEmpty());
        // Stopping the real call with end true replies ENDED and tells the backend to end the call
        // for the other side.
        assertTrue(call(host, "DoopDiveMedia", "stop", "{\"diveId\":\"" + diveId + "\",\"end\":true}").contains("\"state\":\"ENDED\""));
        assertTrue(host.calls.backend().contains("POST /api/native-calls/media {\"action\":\"end\"}"));
        // Running services lets the audio service stop, after which audio is back in normal mode
        // and no call video remains.
        host.runServices();
        assertEquals("mode normal, calls play through the system's choice", DiveHost.audio());
        assertEquals(java.util.List.of("no call video"), DiveHost.video(host));
    }

    @Test
    public void theCallAudioServiceStopsWhenStartedWithoutAnIntent() {
        // The service is created directly and started with a null intent, as Android does when it
        // restarts a sticky service. With nothing to act on, it must stop itself.
        ServiceController<DiveAudioService> restarted = Robolectric.buildService(DiveAudioService.class).create();
        restarted.get().onStartCommand(null, 0, 1);
        assertTrue(Shadows.shadowOf(restarted.get()).isStoppedBySelf());
    }
}
