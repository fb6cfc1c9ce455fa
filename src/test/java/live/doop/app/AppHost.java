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
            startFirebase();
            deviceMedia();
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
        updateStandIn();
        liveRoomStandIn();
        watchStandIn();
        intent.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        CallHost.acceptCalls();
        DiveHost.phone();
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
        compose(current == null ? null : current.getWindow().getDecorView());
    }

    /**
     * The system's compositor draws the window: a TextureView on screen gets its SurfaceTexture
     * (Robolectric's) on its first draw, and hears that it is available, as with hardware rendering;
     * each draw latches the next frame queued to it.
     */
    private static void compose(View view) {
        if (view instanceof android.view.TextureView && ((android.view.TextureView) view).isAvailable()) ((android.view.TextureView) view).getSurfaceTexture().updateTexImage();
        if (view instanceof android.view.TextureView && view.isAttachedToWindow() && view.getWidth() > 0 && view.getHeight() > 0
            && !((android.view.TextureView) view).isAvailable()) {
            android.view.TextureView texture = (android.view.TextureView) view;
            android.graphics.SurfaceTexture surface = new android.graphics.SurfaceTexture(0);
            texture.setSurfaceTexture(surface);
            if (texture.getSurfaceTextureListener() != null) texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
        }
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) compose(((ViewGroup) view).getChildAt(i));
    }

    public void waitMillis(long millis) {
        // Time passes in 10 ms steps. While a media player runs, its playback thread keeps up with
        // each step, and the clock keeps to real time, as a device's does: the player's loading and
        // its audio clock run in real time.
        long start = System.nanoTime();
        for (long passed = 0; passed < millis; ) {
            long step = Math.min(10, millis - passed);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            compose(current == null ? null : current.getWindow().getDecorView());
            passed += step;
            boolean playing = false;
            for (Looper looper : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
                if (looper.getThread().getName().startsWith("ExoPlayer:") && looper.getThread().isAlive()) {
                    try {
                        Shadows.shadowOf(looper).idle();
                        playing = true;
                    } catch (IllegalStateException quit) {
                        // a released player's looper that has just quit
                    }
                }
            }
            long ahead = passed - (System.nanoTime() - start) / 1_000_000;
            if (playing && ahead > 0) {
                try {
                    Thread.sleep(ahead);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        idle();
    }

    private static int pushes;

    /** Firebase hands the app's messaging service a data push (with its message id), as the FCM SDK does when one arrives. */
    public void push(Map<String, String> data) {
        com.google.firebase.messaging.RemoteMessage message =
            new com.google.firebase.messaging.RemoteMessage.Builder("doop@fcm.googleapis.com").setMessageId("0:" + ++pushes + "%d00b").setData(data).build();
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
        // the system's answer comes back as the permission screen's result, which ends the request
        Intent answer = new Intent().putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
            .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity(), "dispatchActivityResult",
            ClassParameter.from(String.class, "@android:requestPermissions:"), ClassParameter.from(int.class, request.requestCode),
            ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, answer), ClassParameter.from(String.class, "permission"));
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
        // the system's biometric prompt, while one is up, shows over the app
        android.hardware.biometrics.BiometricPrompt prompt = org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt();
        if (prompt != null) seen.add("system prompt: " + prompt.getTitle() + " / " + prompt.getSubtitle());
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

    /**
     * The system's biometric prompt (the app's last authenticate) answers, as the biometric service
     * does through the prompt's callback: "success", "fail" (a touch or face that does not match;
     * the prompt stays up) or "cancel" (the person dismisses the prompt).
     */
    public void auth(String answer) {
        switch (answer) {
            case "success": org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully(); break;
            case "fail": org.robolectric.shadows.ShadowBiometricPrompt.failCurrentSessionOnce(); break;
            case "cancel": org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionWithError(
                android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Authentication canceled by user"); break;
            default: throw new IllegalArgumentException("auth success, fail or cancel");
        }
        idle();
    }

    /**
     * The page asks for capture (getUserMedia) as the WebView asks its chrome client: a request
     * from the page's origin for these PermissionRequest resources. Its answer, "granted …" or
     * "denied", is added to answers when the app gives it.
     */
    public void pageCapture(List<String> answers, String... resources) {
        activity().getBridge().getWebView().getWebChromeClient().onPermissionRequest(new android.webkit.PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://vela.example/"); }
            @Override public String[] getResources() { return resources; }
            @Override public void grant(String[] granted) { answers.add("granted " + String.join(" ", granted)); }
            @Override public void deny() { answers.add("denied"); }
        });
        idle();
    }

    /**
     * The page opens a file input that accepts this type ({@code <input type=file accept=…>}, with
     * {@code multiple} or not) as the WebView asks its chrome client; what the input receives
     * (null: nothing) is added to received.
     */
    public void pageChoosesFile(String accept, boolean multiple, List<Uri[]> received) {
        android.webkit.WebView webView = activity().getBridge().getWebView();
        webView.getWebChromeClient().onShowFileChooser(webView, received::add, new android.webkit.WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return multiple ? MODE_OPEN_MULTIPLE : MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {accept}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            // as the system WebView makes it: openable documents of the first accepted type
            @Override public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(accept);
            }
        });
        idle();
    }

    /**
     * The system's file picker answers the app's pending request: the person picks documents with
     * these contents (none: a cancel). Waits up to 5 s for the page's file input to receive
     * something (the app copies on a thread of its own). Returns the request's intent.
     */
    public Intent answerPicker(List<byte[]> documents, List<Uri[]> received) throws InterruptedException {
        ShadowActivity.IntentForResult request = Shadows.shadowOf(activity()).getNextStartedActivityForResult();
        if (request == null) throw new IllegalStateException("no activity started for a result");
        int before = received.size();
        if (documents.isEmpty()) {
            Shadows.shadowOf(activity()).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        } else {
            Intent picked = new Intent();
            for (int i = 0; i < documents.size(); i++) {
                Uri document = Uri.parse("content://com.android.providers.media.documents/document/video%3A" + (i + 1));
                Shadows.shadowOf(activity().getContentResolver()).registerInputStream(document, new java.io.ByteArrayInputStream(documents.get(i)));
                if (i == 0) picked.setData(document).setClipData(new ClipData("picked", new String[] {"video/*"}, new ClipData.Item(document)));
                else picked.getClipData().addItem(new ClipData.Item(document));
            }
            Shadows.shadowOf(activity()).receiveResult(request.intent, Activity.RESULT_OK, picked);
        }
        for (int i = 0; i < 1000 && received.size() == before; i++) {
            Thread.sleep(5);
            idle();
        }
        return request.intent;
    }

    /**
     * Firebase as a device sets it up at the app's start: the merged manifest lists the libraries'
     * component registrars (and Google Play services' token, here the stand-in in stubs/), and
     * FirebaseInitProvider starts the default app with the google-services values.
     */
    private static void startFirebase() {
        android.content.pm.ServiceInfo discovery = new android.content.pm.ServiceInfo();
        discovery.packageName = RuntimeEnvironment.getApplication().getPackageName();
        discovery.name = com.google.firebase.components.ComponentDiscoveryService.class.getName();
        discovery.metaData = new android.os.Bundle();
        for (Class<?> registrar : List.of(com.google.firebase.messaging.FirebaseMessagingRegistrar.class,
                com.google.firebase.installations.FirebaseInstallationsRegistrar.class, com.google.firebase.iid.PlayServicesInstanceId.class)) {
            discovery.metaData.putString("com.google.firebase.components:" + registrar.getName(), "com.google.firebase.components.ComponentRegistrar");
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateService(discovery);
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new com.google.firebase.FirebaseOptions.Builder()
            .setApplicationId("1:100000000000:android:d00bd00bd00bd00b").setApiKey("stand-in-api-key").setProjectId("doop-stand-in").setGcmSenderId("100000000000").build());
    }

    private final Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    private int startIds;

    /**
     * The system runs the services the app has started since the last look: it creates each one
     * once and hands it each start intent in turn; a service that stopped itself is destroyed.
     */
    public void runServices() throws ClassNotFoundException {
        for (Intent intent; (intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            destroyStopped();
            Class<? extends android.app.Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
            Intent first = intent;
            services.computeIfAbsent(type.getName(), name -> Robolectric.buildService(type, first).create()).withIntent(intent).startCommand(0, ++startIds);
            idle();
        }
        destroyStopped();
    }

    private void destroyStopped() {
        // a service the app stops (Context.stopService) is destroyed by the system, as one that stops itself
        for (Intent stopped; (stopped = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            org.robolectric.android.controller.ServiceController<?> service = services.remove(stopped.getComponent().getClassName());
            if (service != null) service.destroy();
        }
        services.values().removeIf(service -> Shadows.shadowOf(service.get()).isStoppedBySelf() && service.destroy() != null);
        idle();
    }

    /** The media notification (title, text, buttons) and the media sessions, as the lock screen's player shows them. */
    public List<String> media() {
        List<String> seen = new ArrayList<>();
        android.app.Notification shown = mediaNotification();
        if (shown != null) {
            StringBuilder line = new StringBuilder("notification \"" + shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + "\" / \""
                + shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\"" + ((shown.flags & android.app.Notification.FLAG_ONGOING_EVENT) != 0 ? " ongoing" : "")
                + (shown.getLargeIcon() != null ? " with picture" : ""));
            for (android.app.Notification.Action action : shown.actions) line.append(" [").append(action.title).append(']');
            seen.add(line.toString());
        }
        String[] states = {"none", "stopped", "paused", "playing", "fast-forwarding", "rewinding", "buffering", "error"};
        for (ShadowSystemMediaSession session : ShadowSystemMediaSession.sessions) {
            StringBuilder line = new StringBuilder("session " + session.tag + (session.active ? "" : " (inactive)"));
            if (session.state != null) line.append(": ").append(states[session.state.getState()]).append(" at ").append(session.state.getPosition() / 1000.0)
                .append(" s").append((session.state.getActions() & android.media.session.PlaybackState.ACTION_SKIP_TO_NEXT) != 0 ? ", next offered" : ", no next");
            if (session.metadata != null) {
                android.graphics.Bitmap art = session.metadata.getBitmap(android.media.MediaMetadata.METADATA_KEY_ALBUM_ART);
                line.append("; \"").append(session.metadata.getString(android.media.MediaMetadata.METADATA_KEY_TITLE)).append("\" by \"")
                    .append(session.metadata.getString(android.media.MediaMetadata.METADATA_KEY_ARTIST)).append("\", ")
                    .append(session.metadata.getLong(android.media.MediaMetadata.METADATA_KEY_DURATION) / 1000.0).append(" s")
                    .append(art != null ? ", art " + art.getWidth() + "x" + art.getHeight() : ", no art");
            }
            seen.add(line.toString());
        }
        return seen;
    }

    private static android.app.Notification mediaNotification() {
        android.app.NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        for (android.service.notification.StatusBarNotification posted : manager.getActiveNotifications()) {
            if (posted.getNotification().extras.containsKey(android.app.Notification.EXTRA_MEDIA_SESSION)) return posted.getNotification();
        }
        return null;
    }

    /** A person taps the media notification's button with this text; the system runs what it starts. */
    public void mediaAction(String text) throws Exception {
        android.app.Notification shown = mediaNotification();
        for (android.app.Notification.Action action : shown == null ? new android.app.Notification.Action[0] : shown.actions) {
            if (text.contentEquals(action.title)) {
                action.actionIntent.send();
                runServices();
                return;
            }
        }
        throw new IllegalStateException("no button " + text);
    }

    /** A person taps the media notification: the system brings the activity it opens to the front with its intent. */
    public void mediaTap() throws Exception {
        android.app.Notification shown = mediaNotification();
        if (shown == null) throw new IllegalStateException("no media notification");
        shown.contentIntent.send();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!MainActivity.class.getName().equals(opened.getComponent().getClassName())) throw new IllegalStateException("opened " + opened);
        controller.newIntent(opened);
        idle();
    }

    /** The system sends the active media session a transport control (a headset button, the lock screen's player). */
    public void mediaButton(String name, long positionMs) throws Exception {
        for (ShadowSystemMediaSession session : ShadowSystemMediaSession.sessions) {
            if (!session.active) continue;
            Object stub = ReflectionHelpers.getField(session.session, "mCbStub");
            List<ClassParameter<?>> from = new ArrayList<>(List.of(ClassParameter.from(String.class, "com.android.systemui"),
                ClassParameter.from(int.class, 1000), ClassParameter.from(int.class, 1000)));
            if (name.equals("seek")) from.add(ClassParameter.from(long.class, positionMs));
            String method = Map.of("play", "onPlay", "pause", "onPause", "next", "onNext", "previous", "onPrevious", "seek", "onSeekTo", "stop", "onStop").get(name);
            ReflectionHelpers.callInstanceMethod(stub, method, from.toArray(new ClassParameter<?>[0]));
            idle();
            runServices();
            return;
        }
        throw new IllegalStateException("no active media session");
    }

    /** The system's media store of this run (its rows: {@link SystemMediaStore#entries}). */
    public static SystemMediaStore mediaStore;

    /**
     * The phone's memory (4 GiB, 2 GiB free) and its media codecs, as MediaCodecList lists them:
     * hardware H.264 (High profile, up to 1920x1920 at 120 fps, up to 100 Mbit/s) and AAC, each an
     * encoder and a decoder. The codecs are Robolectric's (each passes its input bytes through) as
     * ShadowRenderingMediaCodec makes them work: H.264 coded from an input surface, AAC to and from PCM.
     * The system's media store (SystemMediaStore) answers for MediaStore.
     */
    private static void deviceMedia() {
        mediaStore = Robolectric.setupContentProvider(SystemMediaStore.class, android.provider.MediaStore.AUTHORITY);
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 2L << 30;
        memory.threshold = 256L << 20;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class)).setMemoryInfo(memory);
        for (String mime : List.of("video/avc", "audio/mp4a-latm")) {
            for (boolean encoder : new boolean[] {true, false}) {
                android.media.MediaFormat format = new android.media.MediaFormat();
                format.setString(android.media.MediaFormat.KEY_MIME, mime);
                org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities =
                    org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(encoder);
                if (mime.startsWith("video/")) {
                    format.setString("size-range", "2x2-1920x1920");
                    format.setString("frame-rate-range", "1-120");
                    format.setString("bitrate-range", "1-100000000");
                    android.media.MediaCodecInfo.CodecProfileLevel high = new android.media.MediaCodecInfo.CodecProfileLevel();
                    high.profile = android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
                    high.level = android.media.MediaCodecInfo.CodecProfileLevel.AVCLevel52;
                    capabilities.setProfileLevels(new android.media.MediaCodecInfo.CodecProfileLevel[] {high})
                        .setColorFormats(new int[] {android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface,
                            android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
                }
                String name = "c2.device." + mime.substring(mime.indexOf('/') + 1) + (encoder ? ".encoder" : ".decoder");
                org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder().setName(name)
                    .setIsEncoder(encoder).setIsVendor(true).setIsHardwareAccelerated(true).setCapabilities(capabilities.build()).build());
                org.robolectric.shadows.ShadowMediaCodec.CodecConfig passThrough =
                    new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(200_000, 200_000, (in, out) -> out.put(in));
                if (encoder) org.robolectric.shadows.ShadowMediaCodec.addEncoder(name, passThrough);
                else org.robolectric.shadows.ShadowMediaCodec.addDecoder(name, passThrough);
            }
        }
    }

    /**
     * The update server's stand-in (stubs/updates/UpdateServer) runs on this machine; the installed app
     * carries the signing certificate its updates are signed with, as a release build does.
     */
    private static void updateStandIn() {
        try {
            updates.UpdateServer.start();
            java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
            try (java.io.FileInputStream in = new java.io.FileInputStream("stubs/updates/update-signer.p12")) {
                keys.load(in, "changeit".toCharArray());
            }
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signingInfo =
                new android.content.pm.SigningInfo(new android.content.pm.SigningDetails(new android.content.pm.Signature[] {
                    new android.content.pm.Signature(keys.getCertificate("update").getEncoded())}, 1));
        } catch (Exception e) {
            System.err.println("! the update server's stand-in is not running: " + e);
        }
    }

    /** The live-room service's stand-in (stubs/realtime/LiveRoomServer) runs on this machine. */
    private static void liveRoomStandIn() {
        try {
            realtime.LiveRoomServer.start();
        } catch (Exception e) {
            System.err.println("! the live-room service's stand-in is not running: " + e);
        }
    }

    private static android.app.Application decoding;

    /**
     * The watch player's stream hosts' stand-in (stubs/standin/StreamServer) runs on this machine,
     * and the device has an H.264 decoder, as phones do (Robolectric's codec shadow, which hands each
     * access unit on as a decoded frame), and picture-in-picture.
     */
    private static void watchStandIn() {
        try {
            standin.StreamServer.start();
        } catch (Exception e) {
            System.err.println("! the stream hosts' stand-in is not running: " + e);
        }
        if (decoding == RuntimeEnvironment.getApplication()) return;
        decoding = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(decoding.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        int[] profiles = {android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline,
            android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileMain, android.media.MediaCodecInfo.CodecProfileLevel.AVCProfileHigh};
        android.media.MediaCodecInfo.CodecProfileLevel[] levels = new android.media.MediaCodecInfo.CodecProfileLevel[profiles.length];
        for (int i = 0; i < profiles.length; i++) {
            levels[i] = new android.media.MediaCodecInfo.CodecProfileLevel();
            levels[i].profile = profiles[i];
            levels[i].level = android.media.MediaCodecInfo.CodecProfileLevel.AVCLevel52;
        }
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
            .setName("c2.device.avc.decoder").setIsEncoder(false).setIsHardwareAccelerated(true).setIsVendor(true)
            .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(android.media.MediaFormat.createVideoFormat("video/avc", 1920, 1080)).setIsEncoder(false)
                .setProfileLevels(levels)
                .setColorFormats(new int[] {android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
            .build());
        org.robolectric.shadows.ShadowMediaCodec.addDecoder("c2.device.avc.decoder",
            new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(100_000, 100_000, (in, out) -> out.put(in)));
    }
}
