/*
 * Observer for one peer connection, identified by id, that forwards four events to the plugin and
 * ignores the rest. onTrack, onIceConnectionChange, onRemoveTrack and onIceCandidate each wrap the
 * id, an event code, this observer and the event argument in a CallEventRunnable. That runnable
 * goes to the executor that the plugin's getWork returns.
 */
package unnamed;

import live.doop.app.DoopDiveMediaPlugin;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;

public final class PeerConnectionObserver implements PeerConnection.Observer
{
    public final DoopDiveMediaPlugin plugin;
    /**
     * Passed along with every forwarded event so the receiver can tell which connection it came
     * from.
     */
    public final int id;
    
    public PeerConnectionObserver(final DoopDiveMediaPlugin plugin, final int id) {
        this.plugin = plugin;
        this.id = id;
    }
    
    /**
     * The interface requires this callback, and like the other empty ones it drops its event.
     */
    public void onAddStream(final MediaStream mediaStream) {
    }
    
    public void onAddTrack(final RtpReceiver rtpReceiver, final MediaStream[] array) {
    }
    
    public void onDataChannel(final DataChannel dataChannel) {
    }
    
    public void onIceCandidate(final IceCandidate iceCandidate) {
        // Code 6 is the candidate event. The codes this observer sends are 3 for a track, 4 for an
        // ICE state change, 5 for a removed track and 6 for a candidate.
        DoopDiveMediaPlugin.getWork(this.plugin).execute(new CallEventRunnable(this.id, 6, this, iceCandidate));
    }
    
    public void onIceCandidatesRemoved(final IceCandidate[] array) {
    }
    
    public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
        DoopDiveMediaPlugin.getWork(this.plugin).execute(new CallEventRunnable(this.id, 4, this, iceConnectionState));
    }
    
    public void onIceConnectionReceivingChange(final boolean receiving) {
    }
    
    public void onIceGatheringChange(final PeerConnection.IceGatheringState iceGatheringState) {
    }
    
    public void onRemoveStream(final MediaStream mediaStream) {
    }
    
    public void onRemoveTrack(final RtpReceiver rtpReceiver) {
        DoopDiveMediaPlugin.getWork(this.plugin).execute(new CallEventRunnable(this.id, 5, this, rtpReceiver));
    }
    
    public void onRenegotiationNeeded() {
    }
    
    public void onSignalingChange(final PeerConnection.SignalingState signalingState) {
    }
    
    public void onTrack(final RtpTransceiver rtpTransceiver) {
        DoopDiveMediaPlugin.getWork(this.plugin).execute(new CallEventRunnable(this.id, 3, this, rtpTransceiver));
    }
}
