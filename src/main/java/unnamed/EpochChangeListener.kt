package unnamed

import live.doop.app.DoopOpenDivePlugin

class EpochChangeListener(
    private val epoch: Int,
    private val plugin: DoopOpenDivePlugin
) : StateChangeListener {
    /**
     * Listeners from older epochs stay registered but never emit.
     */
    override fun onEpochChange(previous: StateSnapshot, current: StateSnapshot) {
        // Only the listener registered for the plugin's current epoch emits
        if (epoch == plugin.epoch) {
            plugin.emit()
        }
    }
}
