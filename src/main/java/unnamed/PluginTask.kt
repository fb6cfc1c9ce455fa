/*
 * Runs one DoopOpenDivePlugin lifecycle step, picked by an integer action code, as a Runnable for
 * whatever thread or executor runs it.
 */
package unnamed

import com.getcapacitor.JSObject
import live.doop.app.DoopOpenDivePlugin

class PluginTask(
    private val action: Int,
    private val plugin: DoopOpenDivePlugin,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> DoopOpenDivePlugin.runCloseFinish(plugin)
            1 -> DoopOpenDivePlugin.closeForAccountChange(plugin)
            2 -> DoopOpenDivePlugin.runDestroy(plugin)
            3 -> DoopOpenDivePlugin.runResume(plugin)
            4 -> DoopOpenDivePlugin.runPause(plugin)
            else -> {
                // Any code outside 0 to 4 emits a FAILED state on the "socket" event, then closes
                // the plugin.
                val stateEvent = JSObject()
                stateEvent.put("state", "FAILED")
                plugin.emit("socket", stateEvent)
                plugin.close()
            }
        }
    }
}
