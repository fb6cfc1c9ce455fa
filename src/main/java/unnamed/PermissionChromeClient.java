/*
 * WebChromeClient for a Capacitor bridge that hands WebView camera and microphone permission
 * requests to PermissionTask on the UI thread. Kind 0 handles a new request and kind 1 a
 * cancellation. The constructor registers a launcher that asks for several Android permissions at
 * once and reports to a PermissionCallback. The client also supplies a blank default video poster
 * and, when a file picker accepts video, wraps the result callback in FileChooserCallback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeWebChromeClient;

public final class PermissionChromeClient extends BridgeWebChromeClient {
  public Bitmap defaultPoster;
  public boolean hasPendingVideoPoster;
  public final Bridge activity;
  public final ActivityResultLauncher permissionLauncher;
  public final ArrayList pendingPermissions;

  public PermissionChromeClient(Bridge activity) {
    super(activity);
    this.activity = activity;
    ArrayList permissions = new ArrayList();
    this.pendingPermissions = permissions;
    ActivityResultContracts.RequestMultiplePermissions permissionContract = new ActivityResultContracts.RequestMultiplePermissions();
    PermissionCallback permissionCallback = new PermissionCallback(12, this);
    // registerForActivityResult must be called before the activity reaches STARTED, so this client
    // has to be built during activity setup.
    this.permissionLauncher = activity.getActivity().registerForActivityResult(permissionContract, permissionCallback);
  }

  // Returns the Android permissions the request needs that are not yet granted.
  public final ArrayList hasAllPermitted(PermissionRequest webRequest) {
    ArrayList missing = new ArrayList();
    // Only the video and audio capture resources map to permissions; a request naming only other
    // resources yields an empty list.
    for (String resource : webRequest.getResources()) {
      String permission = null;
      if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
        permission = "android.permission.CAMERA";
      } else if ("android.webkit.resource.AUDIO_CAPTURE".equals(resource)) {
        permission = "android.permission.RECORD_AUDIO";
      }
      // checkSelfPermission returns 0 when the permission is granted. Each missing permission is
      // added once, so two video resources give a single CAMERA entry.
      if (permission != null && ContextCompat.checkSelfPermission(this.activity.getActivity(), permission) != 0 && !missing.contains(permission)) {
        missing.add(permission);
      }
    }
    return missing;
  }

  @Override
  public final Bitmap getDefaultVideoPoster() {
    if (this.defaultPoster == null) {
      // Created on first use and then reused: a 1x1 bitmap whose only pixel eraseColor(0) makes
      // fully transparent.
      Bitmap poster = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
      this.defaultPoster = poster;
      poster.eraseColor(0);
    }
    return this.defaultPoster;
  }

  @Override
  public final void onPermissionRequest(PermissionRequest request) {
    // runOnUiThread runs the task at once when already on the UI thread and otherwise queues it
    // there.
    this.activity.getActivity().runOnUiThread(new PermissionTask(this, request, 0));
  }

  @Override
  public final void onPermissionRequestCanceled(PermissionRequest request) {
    this.activity.getActivity().runOnUiThread(new PermissionTask(this, request, 1));
  }

  @Override
  public final boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    boolean acceptsVideo = false;
    for (String type : fileChooserParams.getAcceptTypes()) {
      // Any accept type starting with video/ sends the picker through FileChooserCallback, which
      // wraps the original callback; other pickers get the callback unchanged. Returning true in
      // both cases tells WebView the client has taken charge of the callback.
      if (type.startsWith("video/")) {
        acceptsVideo = true;
      }
    }
    if (!acceptsVideo) {
      super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
      return true;
    }
    super.onShowFileChooser(webView, new FileChooserCallback(this, filePathCallback), fileChooserParams);
    return true;
  }
}
