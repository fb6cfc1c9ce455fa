// Stand-in for WebRTC's native engine (org.webrtc): a peer connection in plain Java. It writes and
// reads SDP text, keeps the signaling state machine, offers one host candidate once a local
// description is set, and reports ICE as connected once both descriptions and a remote candidate
// are known. Callbacks run on the factory's signaling thread. No media flows. dropPaths() breaks the
// connected paths, as a network change does: ICE reports disconnected, then failed, until an ICE
// restart (new credentials on both sides) connects it again.
package org.webrtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

/**
 * Plays the library's offer/answer flow on plain fields guarded by this object's monitor, with
 * observer callbacks made outside the lock. Transceivers get their mids when an offer is created
 * or a remote offer is applied, and later descriptions find them again by mid. The SDP written
 * here carries only the mids, directions, one codec per kind and the ICE ufrag, which is all that
 * read() and ufrag() look at. maybeConnect runs after every set and every added candidate and
 * reports ICE connected once per pair of local and remote ufrags.
 */
public class PeerConnection {
    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onRemoveTrack(RtpReceiver receiver) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            Builder(List<String> urls) {
                if (urls == null || urls.isEmpty()) throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    // One media section read from SDP text.
    private static final class Section {
        String kind;
        String mid;
        RtpTransceiver.RtpTransceiverDirection direction = RtpTransceiver.RtpTransceiverDirection.SEND_RECV;
    }

    private final PeerConnectionFactory factory;
    private final RTCConfiguration configuration;
    private final Observer observer;
    private final ExecutorService signaling;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final String sessionId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
    private int sdpVersion = 1;
    private int nextMid;
    private String iceUfrag = newUfrag();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private String remoteUfrag;
    private String gatheredUfrag;
    private String connectedUfrag;
    private long connectedAt;

    /**
     * Every constructed connection stays here until dispose, so dropPaths can reach it; a
     * connection that is only closed stays listed.
     */
    private static final List<PeerConnection> open = new ArrayList<>();

    PeerConnection(PeerConnectionFactory factory, RTCConfiguration configuration, Observer observer, ExecutorService signaling) {
        this.factory = factory;
        this.configuration = configuration;
        this.observer = observer;
        this.signaling = signaling;
        synchronized (open) {
            open.add(this);
        }
    }

    /** The network path of every connected peer connection drops. */
    public static void dropPaths() {
        List<PeerConnection> connections;
        synchronized (open) {
            connections = new ArrayList<>(open);
        }
        for (PeerConnection connection : connections) {
            connection.signaling.execute(() -> {
                synchronized (connection) {
                    // The state jumps straight to FAILED, so DISCONNECTED is reported but never
                    // held. connectedUfrag is left as it was, so maybeConnect will not connect
                    // again until either side's ufrag changes.
                    if (connection.iceConnectionState != IceConnectionState.CONNECTED) return;
                    connection.iceConnectionState = IceConnectionState.FAILED;
                }
                connection.observer.onIceConnectionChange(IceConnectionState.DISCONNECTED);
                connection.observer.onIceConnectionChange(IceConnectionState.FAILED);
            });
        }
    }

    private static String newUfrag() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }

    public synchronized SignalingState signalingState() {
        return signalingState;
    }

    public synchronized IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public synchronized IceGatheringState iceGatheringState() {
        return iceGatheringState;
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        return Collections.unmodifiableList(new ArrayList<>(transceivers));
    }

    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        if (track == null || streamIds == null) throw new NullPointerException("No MediaStreamTrack specified in addTrack.");
        RtpTransceiver transceiver = newTransceiver(mediaType(track), track, streamIds, RtpTransceiver.RtpTransceiverDirection.SEND_RECV);
        return transceiver.getSender();
    }

    public RtpTransceiver addTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiver.RtpTransceiverInit init) {
        if (init == null) init = new RtpTransceiver.RtpTransceiverInit();
        return newTransceiver(mediaType, null, Collections.emptyList(), init.getDirection());
    }

    private static MediaStreamTrack.MediaType mediaType(MediaStreamTrack track) {
        return track instanceof VideoTrack ? MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO : MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO;
    }

    private RtpTransceiver newTransceiver(MediaStreamTrack.MediaType mediaType, MediaStreamTrack track, List<String> streamIds, RtpTransceiver.RtpTransceiverDirection direction) {
        String receiverId = UUID.randomUUID().toString();
        MediaStreamTrack remoteTrack = mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
            ? new VideoTrack(receiverId, null)
            : new AudioTrack(receiverId, null);
        RtpTransceiver transceiver = new RtpTransceiver(
            mediaType,
            new RtpSender(UUID.randomUUID().toString(), track, streamIds),
            new RtpReceiver(receiverId, remoteTrack),
            direction
        );
        synchronized (this) {
            if (signalingState == SignalingState.CLOSED) throw new IllegalStateException("PeerConnection is closed.");
            transceivers.add(transceiver);
        }
        signaling.execute(observer::onRenegotiationNeeded);
        return transceiver;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // IceRestart is the only constraint read here; constraints the library honours, such as
        // OfferToReceiveAudio, have no effect.
        boolean iceRestart = constraints != null && constraints.isTrue("IceRestart");
        signaling.execute(() -> {
            String sdp;
            synchronized (this) {
                if (signalingState == SignalingState.CLOSED) sdp = null;
                else {
                    if (iceRestart) iceUfrag = newUfrag();
                    for (RtpTransceiver transceiver : transceivers) {
                        if (transceiver.mid == null) transceiver.mid = String.valueOf(nextMid++);
                    }
                    ArrayList<Section> sections = new ArrayList<>();
                    for (RtpTransceiver transceiver : transceivers) {
                        Section section = new Section();
                        section.kind = kind(transceiver.getMediaType());
                        section.mid = transceiver.mid;
                        section.direction = transceiver.direction;
                        sections.add(section);
                    }
                    sdp = write(sections);
                }
            }
            if (sdp == null) sdpObserver.onCreateFailure("CreateOffer failed: the peer connection is closed.");
            else sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp));
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> {
            String sdp = null;
            synchronized (this) {
                if (signalingState == SignalingState.HAVE_REMOTE_OFFER && remoteDescription != null) {
                    // The answer mirrors the offer's sections: each side sends what it has and
                    // receives what the other sends.
                    ArrayList<Section> sections = new ArrayList<>();
                    for (Section remote : read(remoteDescription.description)) {
                        Section section = new Section();
                        section.kind = remote.kind;
                        section.mid = remote.mid;
                        RtpTransceiver transceiver = byMid(remote.mid);
                        // For example, a remote sendonly section against a local sendrecv
                        // transceiver gives sends false and receives true, so the answer says
                        // recvonly; a section with no matching transceiver answers inactive.
                        boolean sends = transceiver != null && transceiver.direction.sends() && remote.direction.receives();
                        boolean receives = transceiver != null && transceiver.direction.receives() && remote.direction.sends();
                        section.direction = RtpTransceiver.RtpTransceiverDirection.of(sends, receives);
                        sections.add(section);
                    }
                    sdp = write(sections);
                }
            }
            if (sdp == null) sdpObserver.onCreateFailure("CreateAnswer failed: no remote offer.");
            else sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        signaling.execute(() -> {
            SignalingState next = nextState(true, description.type);
            if (next == null) {
                sdpObserver.onSetFailure("SetLocalDescription failed: called in wrong state: " + signalingState());
                return;
            }
            boolean gather;
            synchronized (this) {
                localDescription = description;
                for (Section section : read(description.description)) {
                    RtpTransceiver transceiver = byMid(section.mid);
                    if (transceiver != null && description.type == SessionDescription.Type.ANSWER) transceiver.currentDirection = section.direction;
                }
                signalingState = next;
                // Candidates are gathered once per ICE generation: at first and after an ICE restart.
                gather = !iceUfrag.equals(gatheredUfrag);
                gatheredUfrag = iceUfrag;
            }
            observer.onSignalingChange(next);
            sdpObserver.onSetSuccess();
            if (gather) gather();
            maybeConnect();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        signaling.execute(() -> {
            SignalingState next = nextState(false, description.type);
            if (next == null) {
                sdpObserver.onSetFailure("SetRemoteDescription failed: called in wrong state: " + signalingState());
                return;
            }
            ArrayList<RtpTransceiver> started = new ArrayList<>();
            ArrayList<RtpTransceiver> stopped = new ArrayList<>();
            synchronized (this) {
                remoteDescription = description;
                remoteUfrag = ufrag(description.description);
                for (Section section : read(description.description)) {
                    RtpTransceiver transceiver = byMid(section.mid);
                    if (transceiver == null && description.type == SessionDescription.Type.OFFER) {
                        // An offered section takes the first unassociated transceiver of its kind,
                        // or a new receive-only one.
                        for (RtpTransceiver candidate : transceivers) {
                            if (candidate.mid == null && kind(candidate.getMediaType()).equals(section.kind)) {
                                transceiver = candidate;
                                break;
                            }
                        }
                        if (transceiver == null) {
                            MediaStreamTrack.MediaType type = "video".equals(section.kind) ? MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO : MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO;
                            String receiverId = UUID.randomUUID().toString();
                            transceiver = new RtpTransceiver(
                                type,
                                new RtpSender(UUID.randomUUID().toString(), null, Collections.emptyList()),
                                new RtpReceiver(receiverId, type == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO ? new VideoTrack(receiverId, null) : new AudioTrack(receiverId, null)),
                                RtpTransceiver.RtpTransceiverDirection.RECV_ONLY
                            );
                            transceivers.add(transceiver);
                        }
                        transceiver.mid = section.mid;
                    }
                    if (transceiver == null) continue;
                    if (description.type == SessionDescription.Type.ANSWER) {
                        // A remote answer's direction is flipped into local terms: a remote
                        // sendonly becomes a local recvonly.
                        transceiver.currentDirection = RtpTransceiver.RtpTransceiverDirection.of(section.direction.receives(), section.direction.sends());
                    }
                    boolean sending = section.direction.sends() && transceiver.direction.receives();
                    // Comparing with the previous remoteSending means that applying the same
                    // description again fires no new onAddTrack or onRemoveTrack.
                    if (sending && !transceiver.remoteSending) started.add(transceiver);
                    if (!sending && transceiver.remoteSending) stopped.add(transceiver);
                    transceiver.remoteSending = sending;
                }
                signalingState = next;
            }
            observer.onSignalingChange(next);
            for (RtpTransceiver transceiver : stopped) observer.onRemoveTrack(transceiver.getReceiver());
            for (RtpTransceiver transceiver : started) {
                // No stream ids are written to or read from the SDP, so onAddTrack always gets an
                // empty streams array, where the library passes the streams named in the remote
                // description.
                observer.onAddTrack(transceiver.getReceiver(), new MediaStream[0]);
                observer.onTrack(transceiver);
            }
            sdpObserver.onSetSuccess();
            maybeConnect();
        });
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        synchronized (this) {
            // The candidate's text is never checked: any one candidate added after a remote
            // description is enough for maybeConnect.
            if (remoteDescription == null || signalingState == SignalingState.CLOSED) return false;
            remoteCandidates.add(candidate);
        }
        signaling.execute(this::maybeConnect);
        return true;
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        signaling.execute(() -> callback.onStatsDelivered(stats()));
    }

    public void close() {
        synchronized (this) {
            signalingState = SignalingState.CLOSED;
            iceConnectionState = IceConnectionState.CLOSED;
        }
    }

    public void dispose() {
        close();
        synchronized (open) {
            open.remove(this);
        }
        synchronized (this) {
            for (RtpTransceiver transceiver : transceivers) transceiver.getReceiver().dispose();
            transceivers.clear();
            remoteCandidates.clear();
        }
    }

    /**
     * The PRANSWER states are never entered, and a CLOSED state or a rollback while STABLE yields
     * null, so the set call fails.
     */
    private synchronized SignalingState nextState(boolean local, SessionDescription.Type type) {
        switch (signalingState) {
            case STABLE:
                if (type == SessionDescription.Type.OFFER) return local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
                return null;
            case HAVE_LOCAL_OFFER:
                if (local && type == SessionDescription.Type.OFFER) return SignalingState.HAVE_LOCAL_OFFER;
                if (!local && type == SessionDescription.Type.ANSWER) return SignalingState.STABLE;
                if (type == SessionDescription.Type.ROLLBACK) return SignalingState.STABLE;
                return null;
            case HAVE_REMOTE_OFFER:
                if (!local && type == SessionDescription.Type.OFFER) return SignalingState.HAVE_REMOTE_OFFER;
                if (local && type == SessionDescription.Type.ANSWER) return SignalingState.STABLE;
                if (type == SessionDescription.Type.ROLLBACK) return SignalingState.STABLE;
                return null;
            default:
                return null;
        }
    }

    // Offers one host candidate on the first section; the loopback address stands for this device.
    private void gather() {
        String mid;
        synchronized (this) {
            if (signalingState == SignalingState.CLOSED) return;
            iceGatheringState = IceGatheringState.GATHERING;
            mid = transceivers.isEmpty() || transceivers.get(0).mid == null ? "0" : transceivers.get(0).mid;
        }
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        // sessionId is fixed, so the port stays the same for the connection's lifetime and falls
        // within 9 to 50008.
        int port = 9 + Math.abs(sessionId.hashCode() % 50000);
        observer.onIceCandidate(new IceCandidate(mid, 0, "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0 ufrag " + iceUfrag));
        synchronized (this) {
            iceGatheringState = IceGatheringState.COMPLETE;
        }
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    // Connects once both descriptions and a remote candidate are known and the negotiation is done
    // (stable); an ICE restart (new credentials) runs the check again.
    private void maybeConnect() {
        boolean check;
        synchronized (this) {
            check = signalingState == SignalingState.STABLE && localDescription != null && remoteDescription != null &&
                !remoteCandidates.isEmpty() && !java.util.Objects.equals(connectedUfrag, remoteUfrag + "/" + iceUfrag);
            if (check) {
                connectedUfrag = remoteUfrag + "/" + iceUfrag;
                iceConnectionState = IceConnectionState.CHECKING;
            }
        }
        if (!check) return;
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        synchronized (this) {
            // If close runs between the two locked blocks, the state is no longer CHECKING and the
            // CONNECTED report is skipped.
            if (iceConnectionState != IceConnectionState.CHECKING) return;
            iceConnectionState = IceConnectionState.CONNECTED;
            connectedAt = System.currentTimeMillis();
        }
        observer.onIceConnectionReceivingChange(true);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
    }

    private synchronized RTCStatsReport stats() {
        long now = System.currentTimeMillis() * 1000;
        Map<String, RTCStats> map = new LinkedHashMap<>();
        boolean connected = iceConnectionState == IceConnectionState.CONNECTED || iceConnectionState == IceConnectionState.COMPLETED;
        for (RtpTransceiver transceiver : transceivers) {
            if (!transceiver.remoteSending) continue;
            Map<String, Object> members = new LinkedHashMap<>();
            String kind = kind(transceiver.getMediaType());
            members.put("kind", kind);
            members.put("mediaType", kind);
            members.put("trackIdentifier", transceiver.getReceiver().id());
            // 50 packets a second while connected; no sound reaches this stand-in, so the level is 0.
            members.put("packetsReceived", connected ? (System.currentTimeMillis() - connectedAt) / 20 : 0L);
            if ("audio".equals(kind)) members.put("audioLevel", 0.0);
            String id = "IT-" + transceiver.mid;
            map.put(id, new RTCStats(now, "inbound-rtp", id, members));
        }
        // The remote type is the word after " typ " in the first remote candidate; for example,
        // "... typ srflx raddr ..." gives srflx. Without that token it stays host.
        if (connected && !remoteCandidates.isEmpty()) {
            String remoteType = "host";
            String sdp = remoteCandidates.get(0).sdp;
            int typ = sdp.indexOf(" typ ");
            if (typ >= 0) remoteType = sdp.substring(typ + 5).split(" ")[0];
            map.put("I-local", new RTCStats(now, "local-candidate", "I-local", members("candidateType", "host")));
            map.put("I-remote", new RTCStats(now, "remote-candidate", "I-remote", members("candidateType", remoteType)));
            Map<String, Object> pair = members("localCandidateId", "I-local");
            pair.put("remoteCandidateId", "I-remote");
            pair.put("state", "succeeded");
            map.put("CP-1", new RTCStats(now, "candidate-pair", "CP-1", pair));
            map.put("T01", new RTCStats(now, "transport", "T01", members("selectedCandidatePairId", "CP-1")));
        }
        return new RTCStatsReport(now, map);
    }

    private static Map<String, Object> members(String key, Object value) {
        Map<String, Object> members = new LinkedHashMap<>();
        members.put(key, value);
        return members;
    }

    private RtpTransceiver byMid(String mid) {
        if (mid == null) return null;
        for (RtpTransceiver transceiver : transceivers) if (mid.equals(transceiver.mid)) return transceiver;
        return null;
    }

    private static String kind(MediaStreamTrack.MediaType type) {
        return type == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO ? "video" : "audio";
    }

    private String write(List<Section> sections) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\n");
        // sdpVersion grows on every write, so offers and answers share one counter.
        sdp.append("o=- ").append(sessionId).append(' ').append(sdpVersion++).append(" IN IP4 127.0.0.1\r\n");
        sdp.append("s=-\r\n");
        sdp.append("t=0 0\r\n");
        sdp.append("a=group:BUNDLE");
        for (Section section : sections) sdp.append(' ').append(section.mid);
        sdp.append("\r\n");
        for (Section section : sections) {
            boolean video = "video".equals(section.kind);
            sdp.append("m=").append(section.kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(video ? "96" : "111").append("\r\n");
            sdp.append("c=IN IP4 0.0.0.0\r\n");
            sdp.append("a=ice-ufrag:").append(iceUfrag).append("\r\n");
            sdp.append("a=mid:").append(section.mid).append("\r\n");
            sdp.append('a').append('=').append(section.direction.sdp()).append("\r\n");
            sdp.append("a=rtcp-mux\r\n");
            sdp.append(video ? "a=rtpmap:96 VP8/90000\r\n" : "a=rtpmap:111 opus/48000/2\r\n");
        }
        return sdp.toString();
    }

    private static List<Section> read(String sdp) {
        ArrayList<Section> sections = new ArrayList<>();
        Section current = null;
        for (String line : sdp.split("\\r?\\n")) {
            if (line.startsWith("m=")) {
                current = new Section();
                current.kind = line.substring(2).split(" ")[0];
                // A section's mid defaults to its index and is replaced if an a=mid line follows.
                current.mid = String.valueOf(sections.size());
                sections.add(current);
            } else if (current != null && line.startsWith("a=mid:")) {
                current.mid = line.substring(6).trim();
            } else if (current != null && line.equals("a=sendrecv")) {
                current.direction = RtpTransceiver.RtpTransceiverDirection.SEND_RECV;
            } else if (current != null && line.equals("a=sendonly")) {
                current.direction = RtpTransceiver.RtpTransceiverDirection.SEND_ONLY;
            } else if (current != null && line.equals("a=recvonly")) {
                current.direction = RtpTransceiver.RtpTransceiverDirection.RECV_ONLY;
            } else if (current != null && line.equals("a=inactive")) {
                current.direction = RtpTransceiver.RtpTransceiverDirection.INACTIVE;
            }
        }
        return sections;
    }

    private static String ufrag(String sdp) {
        for (String line : sdp.split("\\r?\\n")) if (line.startsWith("a=ice-ufrag:")) return line.substring(12).trim();
        return "";
    }
}
