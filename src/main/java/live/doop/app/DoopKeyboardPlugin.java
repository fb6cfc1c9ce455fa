/*
 * Capacitor plugin registered as "Keyboard" that lets the web layer show or hide the soft
 * keyboard, switch the window's resize behaviour and set a navigation flag on MainActivity. On
 * load it stores itself in MainActivity.keyboardPlugin, and dispatch sends each keyboard event
 * both as a window JS event and to plugin listeners. Each plugin method that touches views or the
 * window moves to the UI thread before acting. setResizeMode "none" saves the window's soft input
 * mode once in previousSoftInputMode and pins the WebView's scroll offset at the origin, and
 * "native" undoes both. Methods it does not support reject with "UNIMPLEMENTED".
 */
package live.doop.app;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

import unnamed.KeyboardActionRunnable;

@CapacitorPlugin(name = "Keyboard")
public class DoopKeyboardPlugin extends Plugin {
  /**
   * Null means no "none" override is in effect; otherwise it holds the mode from before the first
   * "none" call, so repeated "none" calls keep that first value.
   */
  private Integer previousSoftInputMode;

  public void dispatch(String eventName, int keyboardHeight) {
    JSObject data = new JSObject();
    // Only events whose name ends in "Show" carry keyboardHeight; any other event sends an empty
    // object.
    if (eventName.endsWith("Show")) data.put("keyboardHeight", keyboardHeight);
    bridge.triggerWindowJSEvent(eventName, data.toString());
    notifyListeners(eventName, data);
  }

  @PluginMethod public void getResizeMode(PluginCall call) { call.reject("not implemented", "UNIMPLEMENTED"); }
  @PluginMethod public void hide(PluginCall call) { getActivity().runOnUiThread(new KeyboardActionRunnable(this, call, 0)); }
  /**
   * The cast requires the hosting activity to be MainActivity, otherwise load throws
   * ClassCastException.
   */
  @Override public void load() { ((MainActivity) getActivity()).keyboardPlugin = this; }
  @PluginMethod public void setAccessoryBarVisible(PluginCall call) { call.reject("not implemented", "UNIMPLEMENTED"); }
  /**
   * A missing "active" option counts as false, which clears MainActivity.pendingNavigation on the
   * UI thread.
   */
  @PluginMethod public void setAnimationOwner(PluginCall call) { boolean active=call.getBoolean("active",false); getActivity().runOnUiThread(() -> setAnimationOwnerNow(active, call)); }
  @PluginMethod public void setResizeMode(PluginCall call) {
	String mode = call.getString("mode",null);
    // Only the exact strings "none" and "native" pass; a missing mode or any other value rejects
    // before the window is touched.
    if (!"none".equals(mode) && !"native".equals(mode)) { call.reject("Unsupported keyboard resize mode"); return; }
    getActivity().runOnUiThread(() -> setResizeModeNow(mode, call));
  }
  /** setResizeMode's UI-thread step as the merged runnable (DispatchRunnable3 13) calls it. */
  public static void handleKeyboardCall(DoopKeyboardPlugin plugin, String mode, PluginCall call) {
    plugin.setResizeModeNow(mode, call);
  }

  private void setResizeModeNow(String mode, PluginCall call) {
	WebView webView = this.bridge.getWebView();
    if ("none".equals(mode)) {
      if (this.previousSoftInputMode == null) this.previousSoftInputMode = getActivity().getWindow().getAttributes().softInputMode;
      // Keep the other soft input flags and only switch the adjust mode to "nothing".
      getActivity().getWindow().setSoftInputMode((this.previousSoftInputMode & -241) | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
      // Any scroll to a non-zero offset is immediately reset, keeping the page fixed while the
      // window no longer adjusts.
      webView.setOnScrollChangeListener((v,x,y,ox,oy)->{ if(x!=0||y!=0) webView.scrollTo(0,0); });
      // The listener only reacts to later scroll changes, so an offset already present is cleared
      // here.
      webView.scrollTo(0,0);
	} else if (this.previousSoftInputMode != null) {
      webView.setOnScrollChangeListener(null);
      // setSoftInputMode(0) leaves the window's mode as it is (0 means "no mode set"), so the
      // original, often 0, is written back through the window attributes.
      WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
      attributes.softInputMode = this.previousSoftInputMode;
      getActivity().getWindow().setAttributes(attributes);
      // Cleared so the next "none" call captures the window's current mode again.
      this.previousSoftInputMode = null;
    }
    call.resolve();
  }
  @PluginMethod public void setScroll(PluginCall call) { call.reject("not implemented", "UNIMPLEMENTED"); }
  @PluginMethod public void setStyle(PluginCall call) { call.reject("not implemented", "UNIMPLEMENTED"); }
  @PluginMethod public void show(PluginCall call) { getActivity().runOnUiThread(new KeyboardActionRunnable(this, call, 1)); }
  public void hideNow(PluginCall call) {
    View focus = getActivity().getCurrentFocus();
    // With no focused view nothing is hidden, but the call still resolves.
    if (focus != null) ((android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    call.resolve();
  }
  private void setAnimationOwnerNow(boolean active, PluginCall call) {
    ((MainActivity) getActivity()).pendingNavigation = active;
    call.resolve();
  }
  public void showNow(PluginCall call) {
    View focus = getActivity().getCurrentFocus();
    // Unlike hideNow, showing needs a focused view to target, so a missing one rejects.
    if (focus == null) { call.reject("No focused field"); return; }
    ((android.view.inputmethod.InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(focus, 0);
    call.resolve();
  }
}
