package unnamed

import android.os.SystemClock
import com.getcapacitor.JSObject
import live.doop.app.DoopOpenDivePlugin

/**
 * Socket listener of one DoopOpenDivePlugin epoch: reports socket states to the page, records
 * when media connected, and ends the live when the socket failed. Listeners of older epochs stay
 * registered but do nothing.
 */
class OpenDiveSocketListener(
    @JvmField val epoch: Int,
    @JvmField val plugin: DoopOpenDivePlugin
) : SocketStateListener {
    override fun onSocketStateChanged(state: String) {
        if (epoch != plugin.epoch) return
        plugin.emit("socket", JSObject().put("state", state))
        if (state == "FAILED") plugin.activity.runOnUiThread { if (epoch == plugin.epoch) plugin.close() }
    }

    override fun onMediaConnected() {
        if (epoch != plugin.epoch) return
        if (plugin.mediaMs == 0L) plugin.mediaMs = SystemClock.elapsedRealtime() - plugin.started
        plugin.emit()
    }
}

/**
 * Self listener of one DoopOpenDivePlugin epoch (microphone, camera and stage changes of the local
 * participant): emits a snapshot while its epoch is current.
 */
open class PluginSelfListener(
    @JvmField val epoch: Int,
    @JvmField val plugin: DoopOpenDivePlugin
) : SelfEventListener {
    override fun onSelfUpdated(self: PeerState) {
        if (epoch == plugin.epoch) plugin.emit()
    }

    /** Removed from the meeting (24) ends the live; any other self event refreshes the page. */
    override fun onSelfEvent(kind: Int) {
        if (epoch != plugin.epoch) return
        if (kind == 24) {
            plugin.emit("kicked")
            plugin.activity.runOnUiThread { if (epoch == plugin.epoch) plugin.close() }
        } else {
            plugin.emit()
        }
    }

    override fun onSelfMediaEvent(kind: Int) {
        if (epoch == plugin.epoch) plugin.emit()
    }
}

/** Screen-share listener of one DoopOpenDivePlugin epoch: emits a snapshot while its epoch is current. */
class OpenDiveScreenListener(
    @JvmField val epoch: Int,
    @JvmField val plugin: DoopOpenDivePlugin
) : ScreenShareListener {
    override fun onScreenShareChanged(participant: ParticipantTile, active: Boolean) {
        if (epoch == plugin.epoch) plugin.emit()
    }
}
