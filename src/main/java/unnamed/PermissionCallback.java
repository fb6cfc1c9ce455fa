package unnamed;

import android.webkit.PermissionRequest;

import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;

/**
 * Result of the system permission dialog that PermissionChromeClient opens for a page's camera or
 * microphone request: every waiting page request is granted when its permissions are now all
 * held, and denied otherwise.
 */
public final class PermissionCallback implements ActivityResultCallback {
    public final int kind;
    public final PermissionChromeClient client;

    public PermissionCallback(int kind, PermissionChromeClient client) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public void onActivityResult(Object result) {
        ArrayList waiting = new ArrayList(client.pendingPermissions);
        client.pendingPermissions.clear();
        for (Object item : waiting) {
            PermissionRequest request = (PermissionRequest) item;
            if (client.hasAllPermitted(request).isEmpty()) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }
    }
}
