// Stand-in for the RealtimeKit client library's permission trampoline activity: it asks for the
// runtime permissions named in its "rtk_permissions" extra and answers the one pending request
// (`k`) with its granted or denied callback, then finishes.
package com.cloudflare.realtimekit.platform

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import java.util.concurrent.atomic.AtomicReference
import unnamed.PermissionRequest2

class RtkPermissionTrampolineActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = intent.getStringArrayExtra("rtk_permissions")
        if (permissions.isNullOrEmpty()) {
            answer(true)
            return
        }
        requestPermissions(permissions, 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        answer(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    private fun answer(granted: Boolean) {
        val request = k.getAndSet(null)
        if (request != null) {
            if (granted) request.granted.invoke() else request.denied.invoke()
        }
        finish()
    }

    companion object {
        /** The pending request; only one may be in flight. */
        @JvmField
        val k = AtomicReference<PermissionRequest2?>(null)
    }
}
