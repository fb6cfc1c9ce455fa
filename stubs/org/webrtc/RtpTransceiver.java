// Stand-in for WebRTC's native engine (org.webrtc): one media section of a peer connection.
package org.webrtc;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Unlike WebRTC's RtpTransceiver, this stub has no setDirection, stop or dispose, and its getters
 * read package fields instead of the native transceiver.
 */
public class RtpTransceiver {
    public enum RtpTransceiverDirection {
        SEND_RECV, SEND_ONLY, RECV_ONLY, INACTIVE, STOPPED;

        String sdp() {
            return name().replace("_", "").toLowerCase(Locale.ROOT);
        }

        boolean sends() {
            return this == SEND_RECV || this == SEND_ONLY;
        }

        boolean receives() {
            return this == SEND_RECV || this == RECV_ONLY;
        }

        static RtpTransceiverDirection of(boolean sends, boolean receives) {
            return sends ? (receives ? SEND_RECV : SEND_ONLY) : (receives ? RECV_ONLY : INACTIVE);
        }
    }

    public static final class RtpTransceiverInit {
        private final RtpTransceiverDirection direction;
        private final List<String> streamIds;

        public RtpTransceiverInit() {
            this(RtpTransceiverDirection.SEND_RECV);
        }

        public RtpTransceiverInit(RtpTransceiverDirection direction) {
            this(direction, Collections.emptyList());
        }

        /**
         * WebRTC also has a constructor taking send encodings; this stub has none.
         */
        public RtpTransceiverInit(RtpTransceiverDirection direction, List<String> streamIds) {
            this.direction = direction;
            this.streamIds = streamIds;
        }

        RtpTransceiverDirection getDirection() {
            return direction;
        }
    }

    private final MediaStreamTrack.MediaType mediaType;
    private final RtpSender sender;
    private final RtpReceiver receiver;
    RtpTransceiverDirection direction;
    RtpTransceiverDirection currentDirection;
    String mid;
    // Set while the remote side sends on this section, so onTrack fires once per start.
    boolean remoteSending;

    RtpTransceiver(MediaStreamTrack.MediaType mediaType, RtpSender sender, RtpReceiver receiver, RtpTransceiverDirection direction) {
        this.mediaType = mediaType;
        this.sender = sender;
        this.receiver = receiver;
        this.direction = direction;
    }

    public MediaStreamTrack.MediaType getMediaType() {
        return mediaType;
    }

    public String getMid() {
        return mid;
    }

    public RtpSender getSender() {
        return sender;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }

    public RtpTransceiverDirection getDirection() {
        return direction;
    }

    public RtpTransceiverDirection getCurrentDirection() {
        return currentDirection;
    }
}
