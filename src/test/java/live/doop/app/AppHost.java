package live.doop.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InsetsSource;
import android.view.InsetsState;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.getcapacitor.MessageHandler;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the host's part around MainActivity under Robolectric: the launcher, the system
 * (network, lifecycle, intents) and the web page, which posts bridge messages and answers the
 * app's readiness probe. Everything the app sends to the page is read from ShadowPageWebView.
 */
public final class AppHost {
    public final ActivityController<MainActivity> controller;
    /** The incoming-call side: the call screen, Telecom's calls, the backend stand-in. */
    public final CallHost calls = new CallHost(this);
    private int readScripts;
    /** The MainActivity the system made last: after a recreate it is a new one. */
    private static MainActivity current;
    private static android.app.Application tracked;

    private AppHost(ActivityController<MainActivity> controller) {
        this.controller = controller;
    }

    /** Launches MainActivity as the launcher does; the network starts online. */
    public static AppHost launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), true);
    }

    public static AppHost launch(Intent intent, boolean online) {
        return launch(intent, online, true);
    }

    /** Launches MainActivity; without a WebView the device has no Android System WebView. */
    public static AppHost launch(Intent intent, boolean online, boolean webView) {
        ShadowPageWebView.unavailable = !webView;
        if (tracked != RuntimeEnvironment.getApplication()) {
            tracked = RuntimeEnvironment.getApplication();
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(android.app.Activity a, android.os.Bundle b) { if (a instanceof MainActivity) current = (MainActivity) a; }
                @Override public void onActivityStarted(android.app.Activity a) {}
                @Override public void onActivityResumed(android.app.Activity a) {}
                @Override public void onActivityPaused(android.app.Activity a) {}
                @Override public void onActivityStopped(android.app.Activity a) {}
                @Override public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle b) {}
                @Override public void onActivityDestroyed(android.app.Activity a) {}
            });
        }
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.packageName = "com.google.android.webview";
        webViewPackage.versionName = "140.0.7339.0";
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
            .declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        ShadowPageWebView.scripts.clear();
        ShadowPageWebView.callbacks.clear();
        setCapabilities(online);
        // installed by hand (no store recorded the install), as the system tells the app
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .setInstallSourceInfo(RuntimeEnvironment.getApplication().getPackageName(), null, null);
        intent.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        CallHost.acceptCalls();
        AppHost host = new AppHost(Robolectric.buildActivity(MainActivity.class, intent));
        host.controller.setup();
        // the system gives the new window focus once it is up
        host.controller.windowFocusChanged(true);
        host.idle();
        return host;
    }

    public MainActivity activity() {
        return current;
    }

    public void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public void waitMillis(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Firebase hands the app's messaging service a data push, as the FCM SDK does when one arrives. */
    public void push(Map<String, String> data) {
        com.google.firebase.messaging.RemoteMessage message =
            new com.google.firebase.messaging.RemoteMessage.Builder("doop@fcm.googleapis.com").setData(data).build();
        org.robolectric.Robolectric.buildService(DoopMessagingService.class).create().get().onMessageReceived(message);
        idle();
    }

    /** The person answers the system's permission dialog for the app's last request. */
    public void answerPermissions(boolean grant) throws InterruptedException {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity()).getLastRequestedPermission();
        if (request == null) throw new IllegalStateException("no permission request");
        if (grant) Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
        activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /** Lets the plugin threads run and their replies come back through the main looper. */
    void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(5);
            idle();
        }
    }

    /** Posts a message as the page's JavaScript posts it to the androidBridge interface. */
    public void post(String message) throws InterruptedException {
        MessageHandler handler = (MessageHandler) Shadows.shadowOf(activity().getBridge().getWebView())
            .getJavascriptInterface("androidBridge");
        handler.postMessage(message);
        // plugin methods run on Capacitor's plugin thread; replies come back through the main looper
        settle();
    }

    /** The scripts the app has run in the page since the last call. */
    public List<String> newScripts() {
        synchronized (ShadowPageWebView.scripts) {
            List<String> fresh = new ArrayList<>(ShadowPageWebView.scripts.subList(readScripts, ShadowPageWebView.scripts.size()));
            readScripts = ShadowPageWebView.scripts.size();
            return fresh;
        }
    }

    /** The page answers the app's readiness probe, as a page that has finished starting does. */
    public boolean pageReady() {
        List<ValueCallback<String>> answers = new ArrayList<>();
        synchronized (ShadowPageWebView.scripts) {
            for (int i = 0; i < ShadowPageWebView.scripts.size(); i++) {
                if (ShadowPageWebView.scripts.get(i).contains("__doopNativePageReady") && ShadowPageWebView.callbacks.get(i) != null) {
                    answers.add(ShadowPageWebView.callbacks.get(i));
                    ShadowPageWebView.callbacks.set(i, null);
                }
            }
        }
        answers.forEach(answer -> answer.onReceiveValue("true"));
        idle();
        return !answers.isEmpty();
    }

    /** The page's load finishes, as the WebView reports it (the page commit and finish). */
    public void pageLoaded(String url) {
        android.webkit.WebView webView = activity().getBridge().getWebView();
        Shadows.shadowOf(webView).pushEntryToHistory(url);
        webView.getWebViewClient().onPageCommitVisible(webView, url);
        webView.getWebViewClient().onPageFinished(webView, url);
        idle();
    }

    /** The network goes online or offline, and the system tells the registered callbacks. */
    public void network(boolean online) {
        setCapabilities(online);
        ShadowConnectivityManager shadow = Shadows.shadowOf(connectivity());
        Network network = connectivity().getActiveNetwork();
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadow.getNetworkCallbacks())) {
            if (online) callback.onAvailable(network);
            else callback.onLost(network);
        }
        idle();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void setCapabilities(boolean online) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        ConnectivityManager manager = connectivity();
        Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** The texts and buttons a person sees on the native views, top to bottom. */
    public List<String> screen() {
        if (calls.screenUp()) return calls.screen();
        List<String> seen = new ArrayList<>();
        if (activity().getBridge() != null) {
            seen.add("web view: " + Shadows.shadowOf(activity().getBridge().getWebView()).getLastLoadedUrl());
        }
        View decor = activity().getWindow().getDecorView();
        // a frame is drawn unless a pre-draw listener (the splash screen's keep condition) holds it back
        seen.add(decor.getViewTreeObserver().dispatchOnPreDraw() ? "splash up" : "splash gone");
        boolean barsHidden = (decor.getWindowInsetsController().getRequestedVisibleTypes() & WindowInsets.Type.systemBars()) == 0;
        seen.add(barsHidden ? "system bars hidden" : "system bars shown");
        collect(decor, seen);
        return seen;
    }

    static void collect(View view, List<String> seen) {
        if (view.getVisibility() != View.VISIBLE) return;
        // a text field shows its text in quotes, or its hint in parentheses while empty
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            seen.add("field " + (field.length() > 0 ? "\"" + field.getText().toString().replace("\n", " / ") + "\"" : "(" + field.getHint() + ")")
                + (field.isEnabled() ? "" : " (disabled)"));
            return;
        }
        // a drawn button (no text of its own) shows its content description
        if (!(view instanceof ViewGroup) && !(view instanceof TextView) && view.isClickable() && view.getContentDescription() != null) {
            seen.add("[" + view.getContentDescription() + (view.isEnabled() ? "" : " (disabled)") + "]");
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                String shown = text.toString().replace("\n", " / ");
                seen.add(view instanceof Button ? "[" + shown + (view.isEnabled() ? "" : " (disabled)") + "]" : shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), seen);
        }
    }

    /** Clicks the visible button with this text, as a person would. */
    public void click(String text) {
        Button button = find((calls.screenUp() ? calls.screen.get() : activity()).getWindow().getDecorView(), text);
        if (button == null) throw new IllegalStateException("no button " + text);
        button.performClick();
        idle();
    }

    private static Button find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The system trims memory: as ActivityThread does, the activity and the application hear it. */
    public void trimMemory(int level) {
        activity().onTrimMemory(level);
        RuntimeEnvironment.getApplication().onTrimMemory(level);
        idle();
    }

    /** The WebView asks the app's WebViewClient for a main-frame GET of url, as it does before loading it. */
    public android.webkit.WebResourceResponse request(String url) {
        android.webkit.WebView webView = activity().getBridge().getWebView();
        return webView.getWebViewClient().shouldInterceptRequest(webView, webRequest(url, true));
    }

    /** A GET of url as the WebView describes it to its client. */
    public static android.webkit.WebResourceRequest webRequest(String url, boolean mainFrame) {
        return new android.webkit.WebResourceRequest() {
            @Override public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    /** The activities the app has started since the last call (the browser, settings screens), oldest first. */
    public List<Intent> startedActivities() {
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) started.add(0, next);
        return started;
    }

    /** A browser app is installed and is the default for web links. */
    public void installBrowser(String packageName) {
        android.content.pm.ActivityInfo activityInfo = new android.content.pm.ActivityInfo();
        activityInfo.packageName = packageName;
        activityInfo.name = packageName + ".BrowserActivity";
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = activityInfo;
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.com")).addCategory(Intent.CATEGORY_BROWSABLE);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, info);
    }

    /** The notifications the app shows now, as "tag: title (number N)". */
    public List<String> notifications() {
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> shown = new ArrayList<>();
        for (android.service.notification.StatusBarNotification posted : manager.getActiveNotifications()) {
            shown.add(posted.getTag() + ": " + posted.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " (number " + posted.getNotification().number + ")");
        }
        return shown;
    }

    /** The window's and the web view's background colours, the web view's layer type and URL. */
    public String webViewState() {
        android.webkit.WebView webView = activity().getBridge().getWebView();
        android.graphics.drawable.Drawable window = activity().getWindow().getDecorView().getBackground();
        int page = Shadows.shadowOf(webView).getBackgroundColor();
        String[] layers = {"none", "software", "hardware"};
        return "window " + color(window) + ", web view " + String.format("#%06x", page & 0xffffff) + ", layer " + layers[webView.getLayerType()] + ", url " + webView.getUrl();
    }

    private static String color(android.graphics.drawable.Drawable drawable) {
        return drawable instanceof android.graphics.drawable.ColorDrawable
            ? String.format("#%06x", ((android.graphics.drawable.ColorDrawable) drawable).getColor() & 0xffffff) : String.valueOf(drawable);
    }

    /**
     * The system's "create document" screen answers the app's pending request for a result, as
     * the system would: the chosen content URI, whose written bytes go to {@code into}, or a
     * cancel when uri is null. Returns the request's intent.
     */
    public Intent answerDocument(String uri, OutputStream into) throws InterruptedException {
        ShadowActivity.IntentForResult request = Shadows.shadowOf(activity()).getNextStartedActivityForResult();
        if (request == null) throw new IllegalStateException("no activity started for a result");
        if (uri == null) {
            Shadows.shadowOf(activity()).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        } else {
            Uri chosen = Uri.parse(uri);
            Shadows.shadowOf(activity().getContentResolver()).registerOutputStream(chosen, into);
            Shadows.shadowOf(activity()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        }
        // the copy runs on the plugin's own thread; the reply comes back through the main looper
        int before = ShadowPageWebView.scripts.size();
        for (int i = 0; i < 1000 && ShadowPageWebView.scripts.size() == before; i++) {
            Thread.sleep(5);
            idle();
        }
        return request.intent;
    }

    /** What the clipboard holds, or null. */
    public ClipData clipboard() {
        return ((ClipboardManager) activity().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
    }

    /**
     * The scripts since the last read, once the reply to this callback id is among them (plugin
     * threads may take a while); waits up to 5 s.
     */
    public String awaitReply(String callbackId) throws InterruptedException {
        StringBuilder read = new StringBuilder();
        for (int i = 0; i < 1000 && read.indexOf("\"callbackId\":\"" + callbackId + "\"") < 0; i++) {
            for (String script : newScripts()) read.append(script).append('\n');
            Thread.sleep(5);
            idle();
        }
        return read.toString();
    }

    /**
     * The soft keyboard comes up heightPx high (0: it goes away), as the system tells the app: the
     * IME inset goes into every app window's insets state and the windows are sent the new state.
     * With durationMs > 0 the change runs as the system's IME insets animation through the decor
     * view's animation callback: prepare, the new insets, start, a frame each quarter of the
     * duration, end.
     */
    public void keyboard(int heightPx, long durationMs) {
        View decor = activity().getWindow().getDecorView();
        int from = decor.getRootWindowInsets().getInsets(WindowInsets.Type.ime()).bottom;
        WindowInsetsAnimation animation = new WindowInsetsAnimation(WindowInsets.Type.ime(), new PathInterpolator(0.2f, 0f, 0f, 1f), durationMs);
        if (durationMs > 0) decor.dispatchWindowInsetsAnimationPrepare(animation);
        imeInsets(heightPx);
        if (durationMs <= 0) return;
        decor.dispatchWindowInsetsAnimationStart(animation, new WindowInsetsAnimation.Bounds(Insets.NONE, Insets.of(0, 0, 0, Math.max(from, heightPx))));
        idle();
        for (int frame = 1; frame <= 4; frame++) {
            waitMillis(durationMs / 4);
            animation.setFraction(frame / 4f);
            int bottom = Math.round(from + (heightPx - from) * animation.getInterpolatedFraction());
            WindowInsets now = new WindowInsets.Builder(decor.getRootWindowInsets()).setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, bottom)).build();
            decor.dispatchWindowInsetsAnimationProgress(now, List.of(animation));
            idle();
        }
        decor.dispatchWindowInsetsAnimationEnd(animation);
        idle();
    }

    // Robolectric's window session keeps each window's insets state (status and navigation bars);
    // the IME source is added there so every later relayout keeps it, then the windows are told.
    private void imeInsets(int heightPx) {
        Object session = ReflectionHelpers.callStaticMethod(ShadowWindowManagerGlobal.class, "getWindowSessionDelegate");
        Map<?, ?> windows = ReflectionHelpers.getField(session, "windows");
        for (Object window : windows.values()) {
            InsetsState state = ReflectionHelpers.getField(window, "insetsState");
            Rect display = ReflectionHelpers.getField(window, "displayFrame");
            InsetsSource ime = state.getOrCreateSource(InsetsSource.ID_IME, WindowInsets.Type.ime());
            ime.setFrame(display.left, display.bottom - heightPx, display.right, display.bottom);
            ime.setVisible(heightPx > 0);
        }
        try {
            Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
            ReflectionHelpers.callInstanceMethod(session, "notifyInsetsChanges",
                ClassParameter.from(systemUi, ReflectionHelpers.callStaticMethod(systemUi, "systemUiForDefaultDisplay")),
                ClassParameter.from(Integer.class, null));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        idle();
    }

    /** A field in the page takes focus, as when a person taps it: the WebView holds the focus. */
    public void focus() {
        activity().getBridge().getWebView().requestFocus();
        focusChanged();
    }

    // Robolectric's activity keeps its own record of the focused view, which the window's focus
    // is copied into.
    private void focusChanged() {
        idle();
        Shadows.shadowOf(activity()).setCurrentFocus(activity().getWindow().getDecorView().findFocus());
    }

    /**
     * A person taps the visible view with this text, hint or content description: a touch down
     * and up at its centre, sent through the window, so whatever lies on top there gets it.
     */
    public void tap(String text) {
        View view = findView(activity().getWindow().getDecorView(), text);
        if (view == null) throw new IllegalStateException("no view " + text);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View decor = activity().getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        focusChanged();
    }

    /** The soft keyboard types this text into the focused field, through the field's input connection. */
    public void type(String text) {
        View field = activity().getWindow().getDecorView().findFocus();
        if (field == null || !field.onCheckIsTextEditor()) throw new IllegalStateException("no focused field");
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        idle();
    }

    /** Where the visible view with this text, hint or content description is on the screen. */
    public Rect where(String text) {
        View view = findView(activity().getWindow().getDecorView(), text);
        if (view == null) throw new IllegalStateException("no view " + text);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** A new page starts loading in the WebView, as the WebView reports it. */
    public void pageStarted(String url) {
        android.webkit.WebView webView = activity().getBridge().getWebView();
        webView.getWebViewClient().onPageStarted(webView, url, null);
        idle();
    }

    // The last visible view, in drawing order, with this text, hint or content description.
    private static View findView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        View found = null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount() && found == null; i++) found = findView(group.getChildAt(group.getChildCount() - 1 - i), text);
        }
        if (found != null) return found;
        boolean named = text.contentEquals(String.valueOf(view.getContentDescription()))
            || view instanceof TextView && (text.contentEquals(((TextView) view).getText()) || text.contentEquals(String.valueOf(((TextView) view).getHint())));
        return named ? view : null;
    }
}
