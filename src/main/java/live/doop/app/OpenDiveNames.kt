// The Capacitor members DoopOpenDivePlugin calls under their obfuscated names (kf2 = PluginCall,
// JSObject, jf2 = Plugin's Bridge): each forwards to the real Capacitor member.
package live.doop.app

import com.getcapacitor.Bridge
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import android.webkit.WebView

internal fun PluginCall.g(key: String, defaultValue: String?): String? = getString(key, defaultValue)
internal fun PluginCall.c(key: String, defaultValue: Boolean?): Boolean? = getBoolean(key, defaultValue)
internal fun PluginCall.b(key: String, defaultValue: JSArray?): JSArray? = getArray(key, defaultValue)
internal fun PluginCall.f(key: String, defaultValue: JSObject?): JSObject? = getObject(key, defaultValue)
internal fun PluginCall.h(message: String?, code: String?, error: Exception?) = reject(message, code, error)
internal fun PluginCall.i() = resolve()
internal fun PluginCall.j(data: JSObject?) = resolve(data)

internal fun JSObject.d(value: Int, key: String): JSObject = put(key, value)
internal fun JSObject.e(value: Long, key: String): JSObject = put(key, value)
internal fun JSObject.f(value: Any?, key: String): JSObject = put(key, value)
internal fun JSObject.g(key: String, value: Double): JSObject = put(key, value)
internal fun JSObject.h(key: String, value: String?): JSObject = put(key, value)
internal fun JSObject.i(key: String, value: Boolean): JSObject = put(key, value)

internal val Bridge.k: WebView get() = webView

/** The video track a tile shows (CameraPreviewView keeps it as layoutHelper). */
internal var unnamed.CameraPreviewView.track: unnamed.VideoTrack2?
    get() = layoutHelper
    set(value) {
        layoutHelper = value
    }

/** The app lock of the activity (MainActivity keeps it as notificationManager). */
internal val MainActivity.appLock: unnamed.AppLockController?
    get() = notificationManager

/** Locked while the lock is enabled and no authentication has succeeded. */
internal fun unnamed.AppLockController.isLocked(): Boolean = isLockEnabled()
