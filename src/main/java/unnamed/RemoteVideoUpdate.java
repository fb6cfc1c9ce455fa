package unnamed;

import android.os.Build;
import android.telecom.Connection;
import android.telecom.VideoProfile;

import live.doop.app.DiveAudioService;

/**
 * Main-thread update of the call's Telecom connection when the remote video (camera or screen
 * share) starts or stops.
 */
public final class RemoteVideoUpdate implements Runnable {
    public final boolean remoteVideo;

    public RemoteVideoUpdate(boolean remoteVideo) {
        this.remoteVideo = remoteVideo;
    }

    @Override
    public void run() {
        Connection connection = (Connection) IncomingCallNotifier.connections.get(DiveAudioService.sessionId);
        if (Build.VERSION.SDK_INT >= 26 && connection != null) {
            connection.setVideoState(this.remoteVideo ? VideoProfile.STATE_RX_ENABLED : VideoProfile.STATE_AUDIO_ONLY);
        }
    }
}
