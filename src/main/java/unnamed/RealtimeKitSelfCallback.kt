/*
 * Acts as a one-argument callback whose behaviour is chosen by caseIndex. Cases 0 to 3 cast the
 * argument to PluginSelfListener and act on it or on the owning SelfController. Any other index
 * throws: NullPointerException for a null argument and ClassCastException otherwise. Every case
 * that returns yields Unit.
 */
package unnamed

import live.doop.app.DoopOpenDivePlugin
import unnamed.SelfController as RealtimeKitSelf
import unnamed.SyncMode as MeetingType

internal class RealtimeKitSelfCallback(
    private val owner: RealtimeKitSelf,
    private val caseIndex: Int
) : Function1<Any?, Any?> {
    /**
     * Same as the primary constructor, with the arguments in the opposite order.
     */
    constructor(caseIndex: Int, owner: RealtimeKitSelf) : this(owner, caseIndex)

    override operator fun invoke(p1: Any?): Any? =
        when (caseIndex) {
            0 -> {
                val listener = p1 as PluginSelfListener
                val plugin: DoopOpenDivePlugin = listener.plugin
                // Only the listener of the plugin's current epoch emits
                if (listener.epoch == plugin.epoch) {
                    plugin.emit()
                }
                Unit
            }

            1 -> {
                val listener = p1 as PluginSelfListener
                // Cases 1 and 3 behave the same way, passing the owner's current peerState to the
                // listener.
                listener.onSelfUpdated(owner.peerState)
                Unit
            }

            2 -> {
                // The cast only checks the argument's type; this case never uses the listener.
                p1 as PluginSelfListener
                val meetingType = owner.selfType
                // Audio-room meetings only log a warning; other types look at the first video
                // device only when none is selected.
                when (meetingType) {
                    MeetingType.AUDIO_ROOM -> {
                        AppLog.logWarn("RealtimeKitSelf::getSelectedVideoDevice::video devices not available in a $meetingType meeting")
                    }
                    else -> {
                        val mediaHolder = owner.mediaHolder
                        if (mediaHolder.selectedVideoDevice == null) {
                            mediaHolder.videoDevices.firstOrNull()
                        }
                    }
                }
                Unit
            }

            3 -> {
                val listener = p1 as PluginSelfListener
                listener.onSelfUpdated(owner.peerState)
                Unit
            }

            4 -> {
                // Cases 4 and higher never return a value, even for a valid listener.
                throw if (p1 == null) NullPointerException() else ClassCastException()
            }

            else -> {
                throw if (p1 == null) NullPointerException() else ClassCastException()
            }
        }
}
