/*
 * Stand-in for the app's call backend at the call origins (https://calls-one.example,
 * calls-two.example and their www. names), /api/native-calls/media: it plays the person the app
 * calls. One call per bearer token (the backend gives one per person and call; "revoked" is
 * refused with 403). The app's posted signals are recorded (printed, SDP shortened to its sections)
 * and handed to the callee's peer connection, the WebRTC stand-in of stubs/org/webrtc: it answers
 * the app's offer, and its answer, its ICE candidate and its media state (camera and microphone on)
 * go back to the app through the poll (GET ?after=ID) and the event stream (GET /stream?after=ID:
 * "ready", a "snapshot" for each change, "ended" once the call has ended, and "ping" every 200 ms
 * between them: the JDK's HttpURLConnection, which runs the app's requests here, can close a stream
 * only once the next bytes come). The
 * call rings until the callee answers the first offer; an "end" from the app ends it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

final class MediaCalls implements HttpHandler {
    private final Map<String, Call> calls = new HashMap<>();
    private final PeerConnectionFactory factory;

    MediaCalls() {
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(null).createInitializationOptions());
        factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (token.isEmpty() || token.equals("revoked")) {
                print(method + " " + path + " refused (token \"" + token + "\")");
                respond(exchange, 403, "{}");
                return;
            }
            Call call;
            synchronized (calls) {
                call = calls.computeIfAbsent(token, key -> new Call());
            }
            long after = query != null && query.startsWith("after=") ? Long.parseLong(query.substring(6)) : 0;
            if ("POST".equals(method)) {
                JSONObject signal = new JSONObject(body);
                print("POST " + path + " " + shortened(new JSONObject(body)));
                call.receive(signal);
                respond(exchange, 200, "{}");
            } else if (path.endsWith("/stream")) {
                call.stream(exchange, after);
            } else {
                respond(exchange, 200, call.snapshot(after).toString());
            }
        } catch (JSONException | NumberFormatException bad) {
            respond(exchange, 400, "{}");
        } finally {
            exchange.close();
        }
    }

    private static void respond(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static void print(String line) {
        synchronized (System.out) {
            System.out.println(line);
            System.out.flush();
        }
    }

    // Each "sdp" text becomes its media sections (kind and direction), the rest stays as sent.
    private static Object shortened(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) array.put(i, shortened(array.get(i)));
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object inner = object.get(key);
                if (key.equals("sdp") && inner instanceof String) {
                    List<String> sections = new ArrayList<>();
                    for (String line : ((String) inner).split("\r?\n")) {
                        if (line.startsWith("m=")) sections.add(line.substring(2, line.indexOf(' ')));
                        else if (line.matches("a=(sendrecv|sendonly|recvonly|inactive)") && !sections.isEmpty())
                            sections.set(sections.size() - 1, sections.get(sections.size() - 1) + " " + line.substring(2));
                    }
                    object.put(key, "(" + String.join(", ", sections) + ")");
                } else {
                    object.put(key, shortened(inner));
                }
            }
        }
        return value;
    }

    private static String at(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** One call: its state, the callee's signals for the app, and the callee's peer connection. */
    private final class Call implements PeerConnection.Observer {
        private String state = "RINGING";
        private String answeredAt;
        // the callee's phone rings for a minute
        private final String expiresAt = at(System.currentTimeMillis() + 60_000);
        private final List<JSONObject> signals = new ArrayList<>();
        private final List<IceCandidate> candidates = new ArrayList<>();
        private PeerConnection peer;

        synchronized void add(String kind, JSONObject payload) {
            try {
                signals.add(new JSONObject().put("id", String.valueOf(signals.size() + 1)).put("kind", kind)
                    .put("payload", payload.put("connectionRevision", 0)));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            notifyAll();
        }

        synchronized JSONObject snapshot(long after) throws JSONException {
            JSONObject dive = new JSONObject().put("state", state).put("connectionRevision", 0);
            if (state.equals("RINGING")) dive.put("expiresAt", expiresAt);
            if (answeredAt != null) dive.put("answeredAt", answeredAt);
            JSONArray newer = new JSONArray();
            for (JSONObject signal : signals.subList((int) Math.min(after, signals.size()), signals.size())) newer.put(signal);
            return new JSONObject().put("dive", dive).put("signals", newer);
        }

        void receive(JSONObject body) throws JSONException {
            switch (body.getString("action")) {
                case "signal": signal(body.getString("kind"), body.getJSONObject("payload")); break;
                case "signals":
                    JSONArray batch = body.getJSONArray("signals");
                    for (int i = 0; i < batch.length(); i++) signal(batch.getJSONObject(i).getString("kind"), batch.getJSONObject(i).getJSONObject("payload"));
                    break;
                case "end":
                    synchronized (this) {
                        state = "ENDED";
                        if (peer != null) peer.dispose();
                        notifyAll();
                    }
                    break;
                default: // "connected": recorded only
            }
        }

        private void signal(String kind, JSONObject payload) throws JSONException {
            if (kind.equals("ICE")) {
                JSONObject ice = payload.optJSONObject("candidate") != null ? payload.getJSONObject("candidate") : payload;
                IceCandidate candidate = new IceCandidate(ice.optString("sdpMid"), ice.optInt("sdpMLineIndex"), ice.getString("candidate"));
                synchronized (this) {
                    if (peer == null || !peer.addIceCandidate(candidate)) candidates.add(candidate);
                }
            } else if (kind.equals("OFFER")) {
                answer(payload.optJSONObject("description") != null ? payload.getJSONObject("description") : payload, payload.optString("negotiationId"));
            }
        }

        // The callee's phone takes the offer, answers it and, once its answer is set, picks up.
        private void answer(JSONObject offer, String negotiationId) throws JSONException {
            synchronized (this) {
                if (peer == null) {
                    peer = factory.createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<>()), this);
                    peer.addTrack(factory.createAudioTrack("callee-audio", factory.createAudioSource(new MediaConstraints())), List.of("callee"));
                    peer.addTrack(factory.createVideoTrack("callee-video", factory.createVideoSource(false)), List.of("callee"));
                }
            }
            CountDownLatch answered = new CountDownLatch(1);
            peer.setRemoteDescription(new Sdp(answered) {
                @Override public void onSetSuccess() {
                    peer.createAnswer(new Sdp(answered) {
                        @Override public void onCreateSuccess(SessionDescription answer) {
                            peer.setLocalDescription(new Sdp(answered) {
                                @Override public void onSetSuccess() {
                                    pickUp(answer, negotiationId);
                                    answered.countDown();
                                }
                            }, answer);
                        }
                    }, new MediaConstraints());
                }
            }, new SessionDescription(SessionDescription.Type.OFFER, offer.getString("sdp")));
            try {
                answered.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            synchronized (this) {
                for (Iterator<IceCandidate> held = candidates.iterator(); held.hasNext(); ) if (peer.addIceCandidate(held.next())) held.remove();
            }
        }

        private void pickUp(SessionDescription answer, String negotiationId) {
            try {
                add("ANSWER", new JSONObject().put("description", new JSONObject().put("type", "answer").put("sdp", answer.description))
                    .put("negotiationId", negotiationId));
                synchronized (this) {
                    if (!state.equals("RINGING")) return;
                    state = "ACTIVE";
                    answeredAt = at(System.currentTimeMillis());
                }
                add("MEDIA", new JSONObject().put("cameraEnabled", true).put("microphoneEnabled", true));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The event stream: "ready", then a snapshot of what is new whenever something changes. */
        void stream(HttpExchange exchange, long after) throws IOException, JSONException {
            exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            send(out, "ready", "{}");
            String sentState = null;
            long sent = after;
            while (true) {
                String frame;
                synchronized (this) {
                    if (signals.size() <= sent && state.equals(sentState)) {
                        try {
                            wait(200);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (state.equals("ENDED")) {
                        frame = null;
                    } else if (signals.size() > sent || !state.equals(sentState)) {
                        frame = snapshot(sent).toString();
                        sent = signals.size();
                        sentState = state;
                    } else {
                        frame = "";
                    }
                }
                if (frame == null) {
                    send(out, "ended", "{}");
                    return;
                }
                send(out, frame.isEmpty() ? "ping" : "snapshot", frame.isEmpty() ? "{}" : frame);
            }
        }

        private void send(OutputStream out, String event, String data) throws IOException {
            out.write(("event: " + event + "\ndata: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        @Override public void onIceCandidate(IceCandidate candidate) {
            try {
                add("ICE", new JSONObject().put("candidate", candidate.sdp).put("sdpMid", candidate.sdpMid).put("sdpMLineIndex", candidate.sdpMLineIndex));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override public void onSignalingChange(PeerConnection.SignalingState newState) {}
        @Override public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {}
        @Override public void onIceConnectionReceivingChange(boolean receiving) {}
        @Override public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {}
        @Override public void onIceCandidatesRemoved(IceCandidate[] candidates) {}
        @Override public void onAddStream(MediaStream stream) {}
        @Override public void onRemoveStream(MediaStream stream) {}
        @Override public void onDataChannel(DataChannel dataChannel) {}
        @Override public void onRenegotiationNeeded() {}
    }

    /** An SDP step whose failure lets the waiting request go on. */
    private static class Sdp implements SdpObserver {
        private final CountDownLatch done;

        Sdp(CountDownLatch done) {
            this.done = done;
        }

        @Override public void onCreateSuccess(SessionDescription description) {}
        @Override public void onSetSuccess() {}
        @Override public void onCreateFailure(String error) { done.countDown(); }
        @Override public void onSetFailure(String error) { done.countDown(); }
    }
}
