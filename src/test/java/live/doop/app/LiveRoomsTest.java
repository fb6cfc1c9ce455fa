/*
 * Robolectric tests of the DoopOpenDive plugin's live rooms. They post bridge messages through
 * AppHost and check both what reaches the page and what realtime.LiveRoomServer recorded. call
 * numbers its callback ids c1, c2 and so on and keeps the text read with each reply in spill.
 * until starts from spill, so events that came with a reply are still seen. joined launches the
 * app, subscribes to state, initializes and joins room-1, then drains the server's record so each
 * test checks only its own traffic.
 */
package live.doop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live rooms of DoopOpenDive, through the live-room client and the service's stand-in (stubs/realtime). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomsTest {
    /**
     * Counter for callback ids. It lives on the instance, so each test starts at c1, and in tests
     * built on joined the join reply is c2.
     */
    private int id;
    /** What the last call read besides its reply (events that came with it). */
    private String spill = "";

    /** Posts DoopOpenDive.method and returns what the app sent to the page until its reply. */
    private String call(AppHost host, String method, String options) throws InterruptedException {
        String callbackId = "c" + (++id);
        host.newScripts();
        host.post("{\"callbackId\":\"" + callbackId + "\",\"pluginId\":\"DoopOpenDive\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        // The first wait may return only events. Up to three more waits are appended until this
        // callback's id shows, and the text is returned even if it never does.
        spill = host.awaitReply(callbackId);
        // a cold first initialize (TLS, the client's classes) may take longer than one wait on a loaded machine
        for (int i = 0; i < 3 && !spill.contains("\"callbackId\":\"" + callbackId + "\""); i++) spill += host.awaitReply(callbackId);
        return spill;
    }

    /** A launched app whose page listens to "state", initialised and joined in room-1. */
    private AppHost joined() throws InterruptedException {
        AppHost host = AppHost.launch();
        // Posted without waiting under the fixed id ev, so state events later arrive tagged with
        // ev.
        host.post("{\"callbackId\":\"ev\",\"pluginId\":\"DoopOpenDive\",\"methodName\":\"addListener\",\"options\":{\"eventName\":\"state\"}}");
        call(host, "initialize", "{\"sessionId\":\"room-1\",\"authToken\":\"token-1\"}");
        call(host, "join", "{\"sessionId\":\"room-1\"}");
        // Draining the record here drops the initialize and join traffic.
        realtime.LiveRoomServer.received();
        return host;
    }

    @Test
    public void capabilitiesNameTheSdkAndVideo() throws Exception {
        // A freshly launched app answers capabilities without any initialize.
        assertTrue(call(AppHost.launch(), "capabilities", "{}").contains("\"data\":{\"version\":1,\"sdkVersion\":\"3.3.0\",\"video\":true}"));
    }

    @Test
    public void warmIsRefusedWhileTheAppIsLocked() throws Exception {
        AppHost host = AppHost.launch();
        // Enabling the app lock and authenticating once, then pausing and resuming the activity,
        // locks the app again. idle lets that settle before warm is refused, and a second
        // successful auth lets warm through.
        host.post("{\"callbackId\":\"lock\",\"pluginId\":\"DoopAppSecurity\",\"methodName\":\"setEnabled\",\"options\":{\"enabled\":true}}");
        host.auth("success");
        host.controller.pause().resume();
        host.idle();
        assertTrue(call(host, "warm", "{}").contains("\"message\":\"Unlock Lumen first.\""));
        host.auth("success");
        assertTrue(call(host, "warm", "{}").contains("\"methodName\":\"warm\",\"success\":true"));
    }

    @Test
    public void initializeAndJoinEnterTheRoomOnTheService() throws Exception {
        AppHost host = AppHost.launch();
        // Drained first so that received lists only what initialize and join cause.
        realtime.LiveRoomServer.received();
        String init = call(host, "initialize", "{\"sessionId\":\"room-1\",\"authToken\":\"token-1\"}");
        assertTrue(init, init.contains("\"userId\":\"member-1\",\"customParticipantId\":\"lumen-1\",\"name\":\"Lumen Tester\""));
        assertTrue(init.contains("\"stageEnabled\":true,\"stageAccess\":\"ALLOWED\""));
        String join = call(host, "join", "{\"sessionId\":\"room-1\"}");
        assertTrue(join, join.contains("\"joined\":true"));
        assertTrue(join.contains("\"devices\":[{\"deviceId\":\"Speakerphone\",\"kind\":\"audioinput\",\"label\":\"SPEAKER\"}]"));
        List<String> received = realtime.LiveRoomServer.received();
        // The record is taken before services run. The participant lookup, socket, room join and
        // media transport come in that order, and once services run the live room notification is
        // present.
        host.runServices();
        assertEquals(List.of("GET /v2/internals/participant-details", "socket opened /ws", "join room as Lumen Tester (member-1)",
            "create media transport"), received);
        assertTrue(host.notifications().toString().contains("live room"));
    }

    @Test
    public void credentialsTheServiceRefusesRejectTheInitialize() throws Exception {
        AppHost host = AppHost.launch();
        // The malformed session id and the refused token fail with different messages, and only
        // the latter carries code SDK_1004.
        assertTrue(call(host, "initialize", "{\"sessionId\":\"room 1\",\"authToken\":\"token-1\"}").contains("Invalid live credentials."));
        assertTrue(call(host, "initialize", "{\"sessionId\":\"room-1\",\"authToken\":\"token-9\"}")
            .contains("Live initialization could not be completed. Please try again.\",\"code\":\"SDK_1004\""));
    }

    /** What the app sends the page until text shows (or two seconds pass). */
    private String until(AppHost host, String text) throws InterruptedException {
        StringBuilder read = new StringBuilder(spill);
        spill = "";
        // Up to 400 rounds of a 5 ms sleep plus a looper idle. The text read is returned whether
        // or not it appeared.
        for (int i = 0; i < 400 && read.indexOf(text) < 0; i++) {
            for (String script : host.newScripts()) read.append(script).append('\n');
            Thread.sleep(5);
            host.idle();
        }
        return read.toString();
    }

    /** Whether text reaches the page within two seconds. */
    private boolean shows(AppHost host, String text) throws InterruptedException {
        return until(host, text).contains(text);
    }

    /** Whether the live has ended: its session answers no more. */
    private boolean ended(AppHost host) throws InterruptedException {
        // A state call on a session that is gone answers with the unavailable message, which is
        // how ended detects the end.
        return call(host, "state", "{\"sessionId\":\"room-1\"}").contains("This live session is no longer available.");
    }

    private String command(AppHost host, String action, String more) throws InterruptedException {
        // more is spliced raw after the action, so when present it must start with a comma.
        return call(host, "command", "{\"sessionId\":\"room-1\",\"action\":\"" + action + "\"" + more + "}");
    }

    @Test
    public void mediaNeedsTheStageAndRunsThroughTheServicesProducers() throws Exception {
        AppHost host = joined();
        // Permissions are granted on the shadow application, yet enableAudio still fails until the
        // user has requested and joined the stage.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        assertTrue(command(host, "enableAudio", "").contains("Microphone could not be enabled."));
        command(host, "stageRequest", "");
        command(host, "stageJoin", "");
        assertTrue(command(host, "enableAudio", "").contains("\"name\":\"Lumen Tester\",\"audioEnabled\":true"));
        assertTrue(command(host, "disableAudio", "").contains("\"audioEnabled\":false"));
        assertTrue(command(host, "enableVideo", "").contains("\"videoEnabled\":true"));
        assertTrue(command(host, "disableVideo", "").contains("\"videoEnabled\":false,\"screenShareEnabled\":false,\"stageStatus\":\"ON_STAGE\""));
        assertTrue(command(host, "setDevice", ",\"kind\":\"videoinput\",\"deviceId\":\"9\"").contains("Camera is unavailable."));
        assertTrue(command(host, "setDevice", ",\"kind\":\"audioinput\",\"deviceId\":\"Speakerphone\"").contains("\"success\":true"));
        // The record holds the stage join and each producer created then paused. There is nothing
        // for the refused enableAudio, for stageRequest or for either setDevice.
        assertEquals(List.of("join stage", "produce audio", "pause producer-audio", "produce video", "pause producer-video"), realtime.LiveRoomServer.received());
    }

    @Test
    public void aBroadcastReachesTheRoomWithItsRecipients() throws Exception {
        AppHost host = joined();
        // ids lists the recipients, and the room receives them as __doopRecipients inside the
        // payload.
        assertTrue(command(host, "broadcast", ",\"type\":\"reaction\",\"payload\":{\"emoji\":\"wave\"},\"ids\":[\"peer-guest\"]").contains("\"success\":true"));
        // Gives the broadcast 200 ms to reach the server before its record is read.
        Thread.sleep(200);
        assertEquals(List.of("broadcast reaction {\"emoji\":\"wave\",\"__doopRecipients\":[\"peer-guest\"]}"), realtime.LiveRoomServer.received());
    }

    @Test
    public void theHostGrantsTheStageAndTakesAGuestsPermissionsAway() throws Exception {
        AppHost host = joined();
        realtime.LiveRoomServer.guest("join");
        // Waiting for the guest's snapshot ensures the guest is in the room before the host acts
        // on it.
        until(host, "\"name\":\"Guest Speaker\",\"audioEnabled\":true");
        command(host, "stageGrant", ",\"ids\":[\"member-guest\"]");
        command(host, "permissions", ",\"ids\":[\"peer-guest\"],\"allowed\":false");
        // the service tells the room the guest is off the stage
        String off = "\"name\":\"Guest Speaker\",\"audioEnabled\":false,\"videoEnabled\":false,\"screenShareEnabled\":false,\"stageStatus\":\"OFF_STAGE\"";
        assertTrue(shows(host, off));
        // the guest's microphone is turned off on the participant's scope, its stage on the stage's: in either order
        assertEquals(java.util.Set.of("grant stage to [member-guest]", "remove from stage [member-guest]", "host turns off audio of peer-guest"),
            new java.util.HashSet<>(realtime.LiveRoomServer.received()));
        // An action the plugin does not know is rejected.
        assertTrue(command(host, "spin", "").contains("Unsupported live control."));
    }

    @Test
    public void stateAndLayoutAnswerForTheirSessionOnly() throws Exception {
        AppHost host = joined();
        assertTrue(call(host, "state", "{\"sessionId\":\"room-1\"}").contains("\"joined\":true"));
        // Another session id gets the unavailable message even while room-1 is joined.
        assertTrue(call(host, "state", "{\"sessionId\":\"room-2\"}").contains("This live session is no longer available."));
        // A layout with one tile and one occlusion is accepted for the joined session.
        assertTrue(call(host, "layout", "{\"sessionId\":\"room-1\",\"tiles\":[{\"key\":\"guest\",\"source\":\"camera\",\"participantId\":\"peer-guest\"}],"
            + "\"occlusions\":[{\"x\":0,\"y\":0,\"width\":50,\"height\":50}]}").contains("\"methodName\":\"layout\",\"success\":true"));
    }

    @Test
    public void leaveClosesTheSocketAndStopsTheAudioServiceAndASecondJoinWorks() throws Exception {
        AppHost host = joined();
        host.runServices();
        // The notification is present once services have run after the join, and it is gone after
        // leave.
        assertTrue(host.notifications().toString().contains("live room"));
        assertTrue(call(host, "leave", "{\"sessionId\":\"room-1\"}").contains("\"methodName\":\"leave\",\"success\":true"));
        host.runServices();
        assertTrue(host.notifications().isEmpty());
        Thread.sleep(200);
        // After leave only the socket closing is recorded, and the 200 ms wait gives it time to
        // arrive.
        assertEquals(List.of("socket closed"), realtime.LiveRoomServer.received());
        call(host, "initialize", "{\"sessionId\":\"room-1\",\"authToken\":\"token-1\"}");
        // initialize and join again on the same host succeed.
        assertTrue(call(host, "join", "{\"sessionId\":\"room-1\"}").contains("\"joined\":true"));
        // the calls are configured for another account: the live ends
        host.post("{\"callbackId\":\"acct\",\"pluginId\":\"DoopNativeCall\",\"methodName\":\"configure\",\"options\":{\"enabled\":true,\"accountId\":\"a-2\"}}");
        // configure is posted without waiting, yet the next state call already finds room-1 gone.
        assertTrue(call(host, "state", "{\"sessionId\":\"room-1\"}").contains("This live session is no longer available."));
    }

    @Test
    public void thePageHearsTheGuestJoinMuteAndLeave() throws Exception {
        AppHost host = joined();
        realtime.LiveRoomServer.guest("join");
        // The join snapshot is delivered on the ev listener.
        assertTrue(until(host, "\"name\":\"Guest Speaker\",\"audioEnabled\":true").contains("\"callbackId\":\"ev\""));
        realtime.LiveRoomServer.guest("mute");
        assertTrue(until(host, "\"name\":\"Guest Speaker\",\"audioEnabled\":false").contains("\"event\":\"snapshot\""));
        realtime.LiveRoomServer.guest("leave");
        assertTrue(until(host, "\"participants\":[]").contains("\"event\":\"snapshot\""));
    }

    @Test
    public void activeListsWhoseMicrophonesAreOn() throws Exception {
        AppHost host = joined();
        // Takes the user's own id from the self object in the join reply (callback c2), which is
        // still in spill, to build the expected start of the active list.
        String user = "\"active\":[\"" + spill.replaceAll("(?s).*\"callbackId\":\"c2\".*?\"self\":\\{\"id\":\"([^\"]+)\".*", "$1") + "\"";
        realtime.LiveRoomServer.guest("join");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        command(host, "stageJoin", "");
        command(host, "enableAudio", "");
        // With both participants unmuted, active lists the user and then peer-guest. After the
        // guest mutes, only the user remains.
        assertTrue(shows(host, user + ",\"peer-guest\"]"));
        realtime.LiveRoomServer.guest("mute");
        assertTrue(shows(host, user + "]"));
    }

    @Test
    public void aDroppedSocketReconnectsAndARefusedOneEndsTheLive() throws Exception {
        AppHost host = joined();
        realtime.LiveRoomServer.socket("drop");
        // A dropped socket shows RECONNECTING before CONNECTED again.
        assertTrue(until(host, "{\"state\":\"CONNECTED\"}").contains("{\"state\":\"RECONNECTING\"}"));
        realtime.LiveRoomServer.socket("refuse");
        // A refused reconnect reports FAILED, and the session stops answering.
        assertTrue(shows(host, "{\"state\":\"FAILED\"}") && ended(host));
    }

    @Test
    public void theServicesHostRemovingTheUserEndsTheLive() throws Exception {
        AppHost host = joined();
        realtime.LiveRoomServer.kick();
        // Removal by the room's host sends a kicked event and ends the session.
        assertTrue(shows(host, "\"event\":\"kicked\"") && ended(host));
    }
}
