/*
 * Stand-ins for the live-room client library's controller bases: a controller keeps its listeners
 * and hands each event to all of them (the event is a function applied to each listener), and the
 * room lifecycle listener interface the controllers implement (every method a no-op by default).
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/** An event for listeners: applied to each listener in turn. */
interface Callback : (Any?) -> Any?

abstract class AbstractController {
    /** Registered listeners; copied on write, so a listener may leave while being notified. */
    val listeners: MutableList<Any?> = CopyOnWriteArrayList()

    open fun addListener(listener: Any?) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    open fun removeListener(listener: Any?) {
        listeners.remove(listener)
    }

    /** Applies action to every listener, in the order they were added. */
    open fun notifyListeners(action: Callback) {
        for (listener in listeners) action(listener)
    }

    /**
     * Applies the event r to every listener. The library types these events loosely; each is a
     * one-argument function taking the listener.
     */
    @Suppress("UNCHECKED_CAST")
    open fun dispatchAction(r: ((Boolean) -> Unit)?) {
        if (r == null) return
        val event = r as (Any?) -> Unit
        for (listener in listeners) event(listener)
    }

    /** Hands event to every listener (notifyListeners). */
    open fun dispatch(event: Callback) = notifyListeners(event)

    /** Applies an event that returns a value (a listener-taking Function1) to every listener. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("dispatchEvent")
    fun dispatchAction(r: Function1<Nothing, Any?>?) {
        if (r == null) return
        val event = r as (Any?) -> Any?
        for (listener in listeners) event(listener)
    }

    fun logWarning(message: String) = AppLog.warn(message)

    /** Stops the controller's own work. */
    open fun release() {}

    /** Starts the controller's own work. */
    open fun startSelfJob() {}
}

/**
 * A controller whose listeners are the app's participant listeners. Controllers also form a
 * chain: a controller created for another (the three-argument constructor) serves the room of
 * its key; the parent keeps its socket, its message handler and its first child.
 */
open class BaseController() : AbstractController() {
    var handler: Any? = null
    var socket: Any? = null
    var child: BaseController? = null
    var key: Any? = null
    var owner: Any? = null

    constructor(key: Any?, child: Any?, owner: Any?) : this() {
        this.key = key
        this.child = child as BaseController?
        this.owner = owner
    }

    /** Applies callback to every participant listener. */
    @Suppress("UNCHECKED_CAST")
    open fun dispatchWhenEnabled(callback: (ParticipantListener) -> Unit) {
        for (listener in listeners) {
            if (listener is ParticipantListener) callback(listener)
        }
    }

    /** Moves what the controller keeps under oldPeerId to newPeerId (a peer that rejoined). */
    open fun movePeerKeys(oldPeerId: String, newPeerId: String) {}
}

/** What the app hears about the room's participants; every method is optional. */
interface ParticipantListener {
    fun onParticipantJoin(participant: Any?) {}
    fun onParticipantLeave(participant: Any?) {}
    fun onParticipantPinned(participant: Any?) {}
    fun onScreenShareStarted(participant: Any?) {}
    fun onScreenShareEnded(participant: Any?) {}
    fun onGridUpdated(controller: Any?) {}
    fun onParticipantsUpdated(controller: Any?) {}
    fun onUpdate(controller: Any?) {}
    fun onActiveSpeakerChanged(participant: Any?) {}
}

/** Room lifecycle events the controllers follow; every method is a no-op unless overridden. */
interface WaitlistListener {
    fun onWaitlistChanged(list: List<WaitlistEntry>, entry: WaitlistEntry) {}
    fun onWaitlistCleared() {}
    fun onWaitlistUpdated(list: List<*>, update: ParticipantUpdate) {}
    fun onWaitlistEntryAccepted() {}
    fun onWaitlistEntryRejected() {}
    fun onRoomJoined(peers: List<*>, roomInfo: RoomSnapshot) {}
    fun onPermissionsUpdated(permissions: List<Permission2>, mediaRequestOptions: MediaRequestOptions) {}
    fun notifyChanged() {}
}
