/*
 * Gives the web page access to device and shell services: clock format, performance signals, push
 * setup, theme, external links, settings screens, a page snapshot, startup-page saving, the badge
 * count and navigation motion flags. Most methods check their arguments on the calling thread and
 * reject early, then move to the UI thread for work on the activity or views. Startup-page writing
 * moves on again to its own thread. load registers the plugin for memory callbacks and, on API 29
 * and later, a thermal listener, and handleOnDestroy removes both. Memory trims and thermal
 * changes push a "performancePressure" event with the same payload that getPerformanceSignals
 * returns.
 */
package live.doop.app;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.nio.charset.StandardCharsets;

import unnamed.ConnectionEvent;
import unnamed.DrawableResolver;

@CapacitorPlugin(name = "DoopNativeTheme")
public class DoopNativeThemePlugin extends Plugin implements ComponentCallbacks2 {
  /**
   * An elapsedRealtime deadline; it is volatile because system callbacks write it while plugin
   * calls may read it on another thread.
   */
  private volatile long memoryPressureUntil;
  /**
   * The same listener instance is kept so handleOnDestroy can remove it.
   */
  private PowerManager.OnThermalStatusChangedListener thermalListener;
  @PluginMethod public void getClockPreference(PluginCall call) {
    JSObject result = new JSObject();
    result.put("hour12", !DateFormat.is24HourFormat(getContext()));
    call.resolve(result);
  }

  /**
   * Gathers the memory, power, thermal and CPU facts used by both getPerformanceSignals and the
   * pressure events.
   */
  private JSObject performanceSignals() {
    ActivityManager activity = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
    // Without an ActivityManager the MemoryInfo keeps its defaults: lowMemory false and totalMem
    // 0.
    if (activity != null) activity.getMemoryInfo(memory);
    PowerManager power = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
    // Below API 29, or without a PowerManager, thermal is reported as THERMAL_STATUS_NONE (0).
    int thermal = Build.VERSION.SDK_INT >= 29 && power != null ? power.getCurrentThermalStatus() : PowerManager.THERMAL_STATUS_NONE;
    JSObject result = new JSObject();
    // Stays true for 30 s after onLowMemory, even if the system no longer reports low memory.
    result.put("lowMemory", memory.lowMemory || SystemClock.elapsedRealtime() < memoryPressureUntil);
    result.put("powerSaving", power != null && power.isPowerSaveMode());
    // Severe and worse thermal states are all reported as 3
    result.put("thermal", thermal >= PowerManager.THERMAL_STATUS_SEVERE ? 3 : thermal >= PowerManager.THERMAL_STATUS_MODERATE ? 2 : thermal);
    // Bytes divided by 2^30, e.g. 6442450944 gives 6.0.
    result.put("memoryGB", memory.totalMem / 1073741824.0);
    result.put("cores", Runtime.getRuntime().availableProcessors());
    return result;
  }

  @PluginMethod public void getPerformanceSignals(PluginCall call) { call.resolve(performanceSignals()); }

  @Override public void onTrimMemory(int level) {
    // RUNNING_LOW, RUNNING_CRITICAL and any level at or above BACKGROUND (which includes MODERATE
    // and COMPLETE) all count as memory pressure.
    if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL || level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) onLowMemory();
  }

  /**
   * Each call restarts the 30 s window and pushes fresh signals to listeners.
   */
  @Override public void onLowMemory() { memoryPressureUntil = SystemClock.elapsedRealtime() + 30000L; notifyListeners("performancePressure", performanceSignals()); }

  /**
   * Required by ComponentCallbacks2 and left empty.
   */
  @Override public void onConfigurationChanged(Configuration configuration) {}

  @Override public void load() {
    getContext().registerComponentCallbacks(this);
    if (Build.VERSION.SDK_INT >= 29) {
      PowerManager power = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
      if (power != null) {
        thermalListener = status -> notifyListeners("performancePressure", performanceSignals());
        power.addThermalStatusListener(thermalListener);
      }
    }
  }

  @Override public void handleOnDestroy() {
    getContext().unregisterComponentCallbacks(this);
    if (Build.VERSION.SDK_INT >= 29 && thermalListener != null) {
      PowerManager power = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
      if (power != null) power.removeThermalStatusListener(thermalListener);
    }
    // The base cleanup runs after this plugin's own callbacks are removed.
    super.handleOnDestroy();
  }

  @PluginMethod public void getPushEnvironment(PluginCall call) {
    JSObject result = new JSObject();
    // environment and backgroundBadge are fixed values.
    result.put("environment", "production");
    result.put("backgroundBadge", true);
    // getIdentifier returns 0 when no google_app_id string resource exists, which gives configured
    // false.
    result.put("configured", getContext().getResources().getIdentifier("google_app_id", "string", getContext().getPackageName()) != 0);
    call.resolve(result);
  }

  @PluginMethod public void setTheme(PluginCall call) {
    String theme = call.getString("theme", null);
    // Only "dark" or "light" are accepted; null or any other value is rejected.
    if (!"dark".equals(theme) && !"light".equals(theme)) {
      call.reject("Invalid theme");
      return;
    }
    // The choice is saved in the private "doop-shell" preferences before the colors are applied on
    // the UI thread.
    getContext().getSharedPreferences("doop-shell", 0).edit().putString("theme", theme).apply();
    getActivity().runOnUiThread(() -> setThemeBody(theme, call));
  }

  /** setTheme's and openExternalUrl's UI-thread steps as the merged runnable (DispatchRunnable3 16, 17) calls them. */
  public static void handleThemeValue(DoopNativeThemePlugin plugin, String theme, PluginCall call) {
    plugin.setThemeBody(theme, call);
  }

  public static void handleThemeUri(DoopNativeThemePlugin plugin, PluginCall call, Uri uri) {
    plugin.openExternalUrlBody(call, uri);
  }

  private void setThemeBody(String theme, PluginCall call) {
    MainActivity activity = (MainActivity) getActivity();
    activity.applyThemeColors(theme);
    call.resolve();
  }

  @PluginMethod public void ready(PluginCall call) {
    getActivity().runOnUiThread(() -> readyBody(call));
  }

  private void readyBody(PluginCall call) {
    // The reload happens only when the host activity is MainActivity; the call resolves either
    // way.
    if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).reloadCurrentPage();
    call.resolve();
  }

  @PluginMethod public void openExternalUrl(PluginCall call) {
    String raw = call.getString("url", null);
    // Rejects a missing URL or one longer than 2048 characters before it is parsed.
    if (raw == null || raw.length() > 2048) {
      call.reject("Invalid URL");
      return;
    }
    Uri uri = Uri.parse(raw);
    boolean secureHttp = "https".equals(uri.getScheme()) || "http".equals(uri.getScheme());
    // Accepts only http or https links that have a host and no user-info part.
    if (!secureHttp || uri.getHost() == null || uri.getUserInfo() != null) {
      call.reject("Invalid URL");
      return;
    }
    getActivity().runOnUiThread(() -> openExternalUrlBody(call, uri));
  }

  private void openExternalUrlBody(PluginCall call, Uri uri) {
    try {
      // Find the default browser; the system chooser or this app itself does not count
      Intent browser = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://example.com"));
      browser.addCategory(android.content.Intent.CATEGORY_BROWSABLE);
      // Resolving a probe link with MATCH_DEFAULT_ONLY finds the activity set to handle web links
      // by default.
      ResolveInfo resolved = getContext().getPackageManager().resolveActivity(browser, PackageManager.MATCH_DEFAULT_ONLY);
      if (resolved == null || resolved.activityInfo == null || "android".equals(resolved.activityInfo.packageName) || getContext().getPackageName().equals(resolved.activityInfo.packageName)) {
        call.reject("Choose a default web browser in your device settings.");
        return;
      }
      Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
      intent.addCategory(android.content.Intent.CATEGORY_BROWSABLE);
      // Pinning the package makes the link open in that browser rather than in any other app that
      // claims the URL.
      intent.setPackage(resolved.activityInfo.packageName);
      getActivity().startActivity(intent);
      call.resolve();
    } catch (Exception exception) {
      // Any failure, such as no activity to start, becomes one generic rejection.
      call.reject("Could not open browser");
    }
  }

  @PluginMethod public void openPermissionSettings(PluginCall call) {
    getActivity().runOnUiThread(() -> openPermissionSettingsBody(call));
  }

  private void openPermissionSettingsBody(PluginCall call) {
    try {
      // "notifications" opens the app's notification settings; any other value, or none, opens the
      // app details screen.
      Intent intent = "notifications".equals(call.getString("permission", null))
        ? new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getContext().getPackageName())
        : new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getContext().getPackageName()));
      getActivity().startActivity(intent);
      call.resolve();
    } catch (Exception exception) {
      call.reject("Could not open notification settings", null, exception);
    }
  }

  @PluginMethod public void clearPage(PluginCall call) {
    getActivity().runOnUiThread(() -> clearPageBody(call));
  }

  private void clearPageBody(PluginCall call) {
    // Covers the web view with a frozen image of itself while the page is cleared.
    MainActivity activity = (MainActivity) getActivity();
    Runnable reveal = activity.pendingRunnable;
    if (activity.splashImage == null) {
      View webView = activity.getBridge().getWebView();
      // A snapshot is made only when no overlay exists yet and the web view has been laid out with
      // a non-zero size.
      if (webView.getWidth() > 0 && webView.getHeight() > 0) {
        // Cover the web view with a static snapshot of its current content
        try {
          // RGB_565 takes 2 bytes per pixel, e.g. 1080 by 2400 is about 5.2 MB.
          activity.bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.RGB_565);
          webView.draw(new Canvas(activity.bitmap));
          activity.splashImage = new ImageView(activity);
          activity.splashImage.setImageBitmap(activity.bitmap);
          // Clickable so that taps on the overlay do not reach the web view below.
          activity.splashImage.setClickable(true);
          ((ViewGroup) webView.getParent()).addView(activity.splashImage, new ViewGroup.LayoutParams(webView.getWidth(), webView.getHeight()));
          // The activity's reveal runnable is posted to run after 20 s.
          activity.uiHandler.postDelayed(reveal, 20000L);
        } catch (OutOfMemoryError exception) {
          // If the bitmap cannot be made, reveal runs at once.
          reveal.run();
        }
      }
    }
    // Caches are reset whether or not a snapshot was made.
    ConnectionEvent.resetCaches(getContext());
    call.resolve();
  }

  @PluginMethod public void savePage(PluginCall call) {
    String html = call.getString("html", null);
    String policy = call.getString("policy", null);
    final int maximumBytes = 20 * 1024 * 1024;
    // Requires HTML of at most 20 MiB (20971520 bytes) in UTF-8 that contains "dashboard-page",
    // plus a non-empty policy.
    if (html == null || html.getBytes(StandardCharsets.UTF_8).length > maximumBytes || !html.contains("dashboard-page") || policy == null || policy.isEmpty()) {
      call.reject("Invalid startup page");
      return;
    }
    getActivity().runOnUiThread(() -> savePageBody(call, html, policy));
  }

  private void savePageBody(PluginCall call, String html, String policy) {
    Uri current = Uri.parse(getBridge().getWebView().getUrl());
    // Saving is allowed only while the web view shows the expected dashboard host and path.
    if (!"app.example".equals(current.getHost()) || !"/dashboard".equals(current.getPath())) {
      call.reject("Invalid page origin");
      return;
    }
    int generation;
    // The generation is read under the ConnectionEvent lock, and the owner token is read on the UI
    // thread, both before the writer thread starts.
    synchronized (ConnectionEvent.class) { generation = ConnectionEvent.generation; }
    String owner = ConnectionEvent.policyToken();
    // The file write runs on its own named thread, so the UI thread is not blocked.
    new Thread(() -> saveStartupPageBody(html, policy, owner, generation, call), "doop-startup-save").start();
  }

  @PluginMethod public void setBadge(PluginCall call) {
    getActivity().runOnUiThread(() -> setBadgeBody(call));
  }

  private void setBadgeBody(PluginCall call) {
    // An omitted count sets the badge to 0.
    DrawableResolver.setBadgeCount(getContext(), call.getInt("count", 0), null);
    call.resolve();
  }

  @PluginMethod public void setNavigationMotion(PluginCall call) {
    boolean active = call.getBoolean("active", false);
    // The owner defaults to "legacy" and may be at most 64 characters.
    String owner = call.getString("owner", "legacy");
    if (owner.length() > 64) {
      call.reject("Invalid motion owner");
      return;
    }
    getActivity().runOnUiThread(() -> setNavigationMotionBody(owner, active, call));
  }

  private void setNavigationMotionBody(String owner, boolean active, PluginCall call) {
    // The "web:" prefix keeps page-set motion flags under their own keys in the activity's flag
    // set.
    if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).setTrackedFlag("web:" + owner, active);
    call.resolve();
  }

  /**
   * Runs on the background thread and resolves or rejects the call from there.
   */
  private void saveStartupPageBody(String html, String policy, String owner, int generation, PluginCall call) {
    try {
      ConnectionEvent.writeStartupPage(getContext(), html, policy, owner, generation);
      call.resolve();
    } catch (Exception exception) {
      call.reject("Could not save startup page", null, exception);
    }
  }
}
