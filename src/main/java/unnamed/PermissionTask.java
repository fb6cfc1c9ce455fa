package unnamed;

import android.webkit.PermissionRequest;

/**
 * A page's capture permission request on the UI thread. Kind 0 handles a request: granted at once
 * when Android already allows everything it needs, otherwise kept waiting while the missing
 * permissions are asked for. Kind 1 drops a request the page cancelled.
 */
public final class PermissionTask implements Runnable {
    public final PermissionChromeClient client;
    public final PermissionRequest request;
    public final int kind;

    public PermissionTask(PermissionChromeClient client, PermissionRequest request, int kind) {
        this.client = client;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                java.util.ArrayList missing = client.hasAllPermitted(request);
                if (missing.isEmpty()) {
                    request.grant(request.getResources());
                    return;
                }
                client.pendingPermissions.add(request);
                client.permissionLauncher.launch(missing.toArray(new String[0]));
                return;
            }
            default:
                client.pendingPermissions.remove(request);
        }
    }
}
