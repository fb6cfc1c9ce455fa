/*
 * Hosts a Capacitor web app in a WebView and layers native shell views over it: a startup overlay,
 * a connection-status screen, an app-lock overlay, and keyboard and safe-area reporting. onCreate
 * registers the plugins before the bridge is built and shows a static message screen when no
 * bridge exists. Otherwise it wires the web view clients, the inset callbacks, the overlay views,
 * a default-network callback and an 8-second load timeout. The tri-state networkAvailable field,
 * reloadAttempts and reloadPending coordinate isNetworkAvailable, showConnectionState, reloadPage,
 * reloadIfReady and scheduleReload, and each of these does nothing or reports online while
 * overlayFrame is null. Insets and keyboard metrics reach the page as CSS variables and events
 * through evaluateJavascript and a document-start script, while the lifecycle callbacks flush
 * cookies, release tracked flags, lock or unlock the app and forward picture-in-picture changes.
 */
package live.doop.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.PathInterpolator;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.capacitorjs.plugins.pushnotifications.PushNotificationsPlugin;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.graphics.Insets;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.webkit.ScriptHandler;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeActivity;

import unnamed.MediaUtils;
import unnamed.DrawableResolver;
import unnamed.LauncherCallback;
import unnamed.AppLockController;
import unnamed.ClickListener;
import unnamed.SoftKeyboardWatcher;
import unnamed.KeyboardInsetListener;
import unnamed.PageReadyCallback;
import unnamed.ActivityRunnable;
import unnamed.FlagTracker;
import unnamed.FlagListener;
import unnamed.ConnectionEvent;
import unnamed.NetworkStateCallback;
import unnamed.KeyboardInsetsListener;
import unnamed.ResultHandler;
import unnamed.DoopWebViewClient;
import unnamed.CircleIconDrawable;
import unnamed.KeyboardRevealTask;
import unnamed.WindowInsetsApplier;
import unnamed.PermissionChromeClient;
import unnamed.PlaybackBlocker;

public class MainActivity extends BridgeActivity {
    public static final int DEFAULT_VALUE;
    public ImageView splashImage;
    public Bitmap bitmap;
    public FrameLayout overlayFrame;
    public Button retryButton;
    public LinearLayout loadingLayout;
    public LinearLayout contentLayout;
    public TextView titleView;
    public TextView messageView;
    public TextView footerView;
    /**
     * Tri-state: null means not yet known, TRUE means online, FALSE means offline. Only FALSE
     * blocks reloads and shows the offline text; null makes isNetworkAvailable return false
     * without changing the screen.
     */
    public Boolean networkAvailable;
    public ConnectivityManager connectivityManager;
    public NetworkStateCallback networkCallback;
    /**
     * While this is above zero, reloadPage and scheduleReload return at once. reloadPage raises it
     * to 1, and reloadIfReady forces it to at least 1.
     */
    public int reloadAttempts;
    /**
     * Set by scheduleReload so that repeated calls inside the 400 ms delay post only one task;
     * cleared when reloadPage actually reloads.
     */
    public boolean reloadPending;
    public AppLockController notificationManager;
    public DoopKeyboardPlugin keyboardPlugin;
    public DoopNativeComposerPlugin composerPlugin;
    public boolean keyboardShown;
    /**
     * True while the page owns the keyboard animation (Keyboard.setAnimationOwner).
     */
    public boolean pendingNavigation;
    /**
     * Fallback height in pixels used by dispatchKeyboardEvent when the IME inset reads zero or
     * less.
     */
    public int lastKeyboardHeight;
    /**
     * Closed before a new watcher is created in onCreate and again in onDestroy, so at most one
     * stays attached to the decor view.
     */
    public SoftKeyboardWatcher insetsListener;
    /**
     * Handle of the injected document-start script, kept so installDocumentStartScript can remove
     * the old copy before adding a new one.
     */
    public ScriptHandler documentStartScript;
    /**
     * Created lazily by setTrackedFlag once the bridge exists; released in onPause, onDestroy and
     * reloadCurrentPage.
     */
    public FlagTracker webViewState;
    public DoopWatchPlayerPlugin watchPlayerPlugin;
    public PlaybackBlocker playbackBlocker;
    public final ActivityRunnable pendingRunnable = new ActivityRunnable(this, 0);
    public boolean pageLoaded = false;
    public boolean pageError = false;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread that owns the
     * overlay views.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance is posted and removed, so removeCallbacks in the reload methods and
     * onDestroy cancels the exact pending timeout.
     */
    public final ActivityRunnable loadTimeoutRunnable = new ActivityRunnable(this, 1);
    /**
     * Stays -1 until publishKeyboardState first stores a clamped value of zero or more.
     */
    public int keyboardEdgeHeight = -1;
    public final ActivityResultLauncher<Intent> activityLauncher;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * registerForActivityResult has to run before the activity is started, so the launcher is
     * registered in the constructor rather than in onCreate.
     */
    public MainActivity() {
        ActivityResultContracts.StartActivityForResult activityContract = new ActivityResultContracts.StartActivityForResult();
        this.activityLauncher = registerForActivityResult(activityContract, new ResultHandler(26, this));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The same handler runs in onCreate with the current configuration, so a newly created
        // activity and a configuration change are handled alike.
        MediaUtils.applyConfiguration(this, newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 31) {
            SplashScreen splashController = SplashScreen.installSplashScreen(this);
            // The condition returns false, so the system splash leaves on the first frame and the
            // native startup overlay built later takes over.
            SplashScreen.KeepOnScreenCondition splashLogger = () -> false;
            splashController.setKeepOnScreenCondition(splashLogger);
        } else {
            SplashScreen splashController = SplashScreen.installSplashScreen(this);
            SplashScreen.KeepOnScreenCondition splashLogger = () -> false;
            splashController.setKeepOnScreenCondition(splashLogger);
        }
        // Below API 35 the window opts into drawing behind the system bars here. Cutout mode 1
        // (short edges) on API 28+ also lets content extend into a display cutout.
        if (Build.VERSION.SDK_INT < 35) {
            Window window_ = this.getWindow();
            WindowCompat.setDecorFitsSystemWindows(window_, false);
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= 28) {
                WindowManager.LayoutParams windowAttributes = this.getWindow().getAttributes();
                windowAttributes.layoutInDisplayCutoutMode = 1;
                this.getWindow().setAttributes(windowAttributes);
            }
        }
        // Capacitor loads plugins while super.onCreate builds the bridge, so every registerPlugin
        // call has to come before it.
        this.registerPlugin(DoopKeyboardPlugin.class);
        this.registerPlugin(PushNotificationsPlugin.class);
        this.registerPlugin(DoopNativeComposerPlugin.class);
        this.registerPlugin(DoopDiveAudioPlugin.class);
        this.registerPlugin(DoopFeedAudioPlugin.class);
        this.registerPlugin(DoopNativeThemePlugin.class);
        this.registerPlugin(DoopWatchPlayerPlugin.class);
        this.registerPlugin(DoopWatchEditorPlugin.class);
        this.registerPlugin(DoopPhotoLibraryPlugin.class);
        this.registerPlugin(DoopContactsPlugin.class);
        this.registerPlugin(DoopAppSecurityPlugin.class);
        this.registerPlugin(DoopNativeCallPlugin.class);
        this.registerPlugin(DoopDiveMediaPlugin.class);
        this.registerPlugin(DoopOpenDivePlugin.class);
        this.registerPlugin(DoopPictureDownloadsPlugin.class);
        this.registerPlugin(DoopGoogleBillingPlugin.class);
        super.onCreate(savedInstanceState);
        Configuration configuration = this.getResources().getConfiguration();
        MediaUtils.applyConfiguration(this, configuration);
        Intent intent = this.getIntent();
        DrawableResolver.handleIntent(this, intent);
        Bridge webHost = this.bridge;
        // With no bridge there is no web view to host. A plain centered column with a message, a
        // settings button and a retry button replaces the content, and the early return leaves
        // overlayFrame null, which disables the connection logic.
        if (webHost == null) {
            LinearLayout unavailableLayout = new LinearLayout(this);
            unavailableLayout.setOrientation(1);
            unavailableLayout.setGravity(17);
            float density = this.getResources().getDisplayMetrics().density;
            // 24 dp in pixels; for example, at density 2.75 this is round(66.0) = 66 on every
            // side.
            int padding = Math.round((24.0f * density));
            unavailableLayout.setPadding(padding, padding, padding, padding);
            unavailableLayout.setBackgroundColor(Color.rgb(24, 25, 27));
            TextView unavailableText = new TextView(this);
            unavailableText.setText("Vela needs Android\'s browser component\n\nIn your phone settings or app store, enable or update Android System WebView and Google Chrome. Then restart Vela.\n\nIf it still won\'t open, share your phone model and Android version with Vela support.");
            unavailableText.setTextColor(-1);
            unavailableText.setTextSize(16.0f);
            unavailableText.setGravity(17);
            unavailableLayout.addView(unavailableText);
            Button settingsButton = new Button(this);
            settingsButton.setText("Open app settings");
            settingsButton.setOnClickListener(new ClickListener(this, 2));
            unavailableLayout.addView(settingsButton);
            Button retryButton = new Button(this);
            retryButton.setText("Try again");
            retryButton.setOnClickListener(new ClickListener(this, 0));
            unavailableLayout.addView(retryButton);
            this.setContentView(unavailableLayout);
            return;
        }
        WebView webView = webHost.getWebView();
        WebView.setWebContentsDebuggingEnabled(false);
        webView.setHapticFeedbackEnabled(false);
        PermissionChromeClient chromeClient = new PermissionChromeClient(webHost);
        webView.setWebChromeClient(chromeClient);
        // The stored theme defaults to "dark". applyThemeColors treats only the exact string
        // "dark" as dark.
        SharedPreferences shellPrefs = this.getSharedPreferences("doop-shell", 0);
        String theme = shellPrefs.getString("theme", "dark");
        this.applyThemeColors(theme);
        // Lets page media start playing without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        DoopWebViewClient webViewClient = new DoopWebViewClient(this, webHost);
        // The same client instance is handed to both the bridge and the view, so both refer to one
        // client.
        webHost.setWebViewClient(webViewClient);
        webView.setWebViewClient(webViewClient);
        // When a last connection is recorded and the configured server URL is the dashboard
        // address, any load in progress is stopped and that address is loaded again.
        if (ConnectionEvent.getLastConnection(this) != null) {
            if ("https://vela.example/dashboard?mobileApp=1".equals(webHost.getConfig().getServerUrl())) {
                webView.stopLoading();
                webView.loadUrl("https://vela.example/dashboard?mobileApp=1");
            }
        }
        int buildSdkInt = Build.VERSION.SDK_INT;
        if (buildSdkInt >= 29) {
            Window window_2 = this.getWindow();
            // Turning off navigation-bar contrast enforcement on API 29+ stops the system from
            // adding a translucent scrim behind the navigation bar.
            window_2.setNavigationBarContrastEnforced(false);
        }
        View decorView_ = this.getWindow().getDecorView();
        WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(decorView_);
        if (windowInsetsController != null) {
            WindowInsetsControllerCompat insetsAssertions = windowInsetsController;
            insetsAssertions.setAppearanceLightStatusBars(false);
            insetsAssertions.setAppearanceLightNavigationBars(false);
        }
        // The one-element flag array and two-element int array serve as shared mutable holders.
        // All three inset callbacks below receive the same instances, so a value one callback
        // writes is seen by the others.
        boolean[] keyboardState = new boolean[1];
        keyboardState[0] = false;
        int[] insetsValues = new int[2];
        SoftKeyboardWatcher existingKeyboardPlugin = this.insetsListener;
        if (existingKeyboardPlugin != null) {
            existingKeyboardPlugin.close();
        }
        KeyboardInsetListener keyboardInsetListener;
        keyboardInsetListener = new KeyboardInsetListener(webHost, decorView_, this, insetsValues, keyboardState);
        SoftKeyboardWatcher softKeyboardWatcher = new SoftKeyboardWatcher(decorView_, keyboardInsetListener);
        this.insetsListener = softKeyboardWatcher;
        WindowInsetsApplier insetsApplier;
        insetsApplier = new WindowInsetsApplier(this, webHost, insetsValues, keyboardState);
        // The apply-insets listener goes on the decor view, so the window insets pass there
        // reaches WindowInsetsApplier with the same shared arrays.
        ViewCompat.setOnApplyWindowInsetsListener(decorView_, insetsApplier);
        if (buildSdkInt >= 30) {
            // On API 30 and up the animation callback is registered with the platform separately
            // from the apply-insets listener, so both stay active.
            KeyboardInsetsListener keyboardInsetsListener = new KeyboardInsetsListener(webHost, decorView_, this, insetsValues, keyboardState);
            ViewCompat.setWindowInsetsAnimationCallback(decorView_, keyboardInsetsListener);
        } else {
            KeyboardInsetsListener keyboardInsetsListener = new KeyboardInsetsListener(webHost, decorView_, this, insetsValues, keyboardState);
            // Below API 30 ViewCompat keeps the callback as a tag and becomes the decor view's
            // apply-insets listener only when none is set, so an existing listener is not replaced.
            ViewCompat.setWindowInsetsAnimationCallback(decorView_, keyboardInsetsListener);
        }
        Window keyboardWindow = this.getWindow();
        View keyboardDecorView = keyboardWindow.getDecorView();
        WindowInsetsControllerCompat keyboardController = ViewCompat.getWindowInsetsController(keyboardDecorView);
        if (keyboardController != null) {
            WindowInsetsControllerCompat keyboardAssertions = keyboardController;
            // Hides the status and navigation bars together. Behavior 2 lets a swipe from the edge
            // show them temporarily, after which they hide again.
            keyboardAssertions.hide(WindowInsetsCompat.Type.systemBars());
            keyboardAssertions.setSystemBarsBehavior(2);
        }
        // Forces a fresh insets dispatch so the listeners just installed receive the current
        // insets.
        ViewCompat.requestApplyInsets(decorView_);
        // Runs once on the current document. It tags the root element as the native Android app,
        // sets a marker cookie and adds a style that hides .auth-back. Guarded by a dataset flag,
        // it then installs, once per document, an observer that derives DARK or LIGHT from the
        // dashboard theme or color scheme and calls the SystemBars plugin. Calls are coalesced to
        // one per animation frame and skipped when the style is unchanged; lastStyle is reset on
        // failure so the next change retries.
        String androidOnlyScript = "(function(){var root=document.documentElement;if(!root)return;root.setAttribute('data-doop-native-app','true');root.setAttribute('data-doop-native-platform','android');try{document.cookie='doop-native-app=1; Path=/; SameSite=Lax; Secure';}catch(e){}var style=document.getElementById('doop-native-shell');if(!style){style=document.createElement('style');style.id='doop-native-shell';style.textContent='.auth-back{display:none!important}';(document.head||root).appendChild(style);}if(root.dataset.doopSystemBarsReady!=='true'){root.dataset.doopSystemBarsReady='true';var scheduled=false,lastStyle=null;var updateSystemBars=function(){scheduled=false;var bars=window.Capacitor&&window.Capacitor.Plugins&&window.Capacitor.Plugins.SystemBars;if(!bars||!bars.setStyle)return;var theme=root.dataset.dashboardTheme;var dark=theme==='dark'||(theme!=='light'&&getComputedStyle(root).colorScheme==='dark');var next=dark?'DARK':'LIGHT';if(next===lastStyle)return;lastStyle=next;bars.setStyle({style:next}).catch(function(){lastStyle=null;});};var scheduleSystemBars=function(){if(scheduled)return;scheduled=true;requestAnimationFrame(updateSystemBars);};scheduleSystemBars();new MutationObserver(scheduleSystemBars).observe(root,{attributes:true,attributeFilter:['data-dashboard-theme','class','style']});window.addEventListener('pageshow',scheduleSystemBars);window.addEventListener('popstate',scheduleSystemBars);}})();";
        webView.evaluateJavascript(androidOnlyScript, null);
        FrameLayout overlay = new FrameLayout(this);
        this.overlayFrame = overlay;
        SharedPreferences overlayPrefs = this.getSharedPreferences("doop-shell", 0);
        String overlayTheme = overlayPrefs.getString("theme", "dark");
        // Any stored value other than "light" counts as dark here, so both "dark" and a missing
        // key give the #18191b background.
        boolean mainBackgroundColor = "light".equals(overlayTheme);
        boolean overlayIsDark = !mainBackgroundColor;
        boolean isDark = overlayIsDark;
        int backgroundColor = Color.parseColor((isDark ? "#18191b" : "#eceff4"));
        overlay.setBackgroundColor(backgroundColor);
        // A clickable overlay consumes touches, so nothing reaches the web view underneath while
        // the overlay is visible.
        overlay.setClickable(true);
        overlay.setVisibility(0);
        // Accessibility label for the startup state; showConnectionState replaces it with the
        // connecting or offline title.
        overlay.setContentDescription("Opening Vela");
        LinearLayout startupOverlay = new LinearLayout(this);
        this.loadingLayout = startupOverlay;
        startupOverlay.setOrientation(1);
        startupOverlay.setGravity(17);
        TextView brandWord = new TextView(this);
        brandWord.setText("DO MORE TOGETHER");
        brandWord.setTextSize(13.0f);
        brandWord.setLetterSpacing(0.28f);
        int brandColor = Color.parseColor(isDark ? "#f8f7f4" : "#333333");
        brandWord.setTextColor(brandColor);
        brandWord.setGravity(17);
        startupOverlay.addView(brandWord, new LinearLayout.LayoutParams(-2, -2));
        View brandDash = new View(this);
        GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
        int[] colors = new int[2];
        colors[0] = Color.parseColor("#ff9b24");
        colors[1] = Color.parseColor("#ff3f36");
        GradientDrawable gradientDrawable = new GradientDrawable(gradientOrientation, colors);
        gradientDrawable.setCornerRadius(4.0f);
        brandDash.setBackground(gradientDrawable);
        float brandScale = this.getResources().getDisplayMetrics().density;
        // Dash size is truncated rather than rounded. At density 2.75: 38 × 2.75 = 104.5 gives 104
        // px wide, and 3 × 2.75 = 8.25 gives 8 px tall.
        int dashWidth = (int) (38.0f * brandScale);
        int dashHeight = (int) (3.0f * brandScale);
        LinearLayout.LayoutParams dashLayoutParams = new LinearLayout.LayoutParams(dashWidth, dashHeight);
        dashLayoutParams.topMargin = (int) (16.0f * brandScale);
        startupOverlay.addView(brandDash, dashLayoutParams);
        // An animator duration scale of 0 means the user turned animations off, so the pulse is
        // skipped and the dash stays static.
        float systemAnimationScale = Settings.Global.getFloat(this.getContentResolver(), "animator_duration_scale", 1.0f);
        if (systemAnimationScale != 0.0f) {
            AlphaAnimation pulseAnimation = new AlphaAnimation(0.35f, 1.0f);
            pulseAnimation.setDuration(900L);
            // Repeat mode 2 (reverse) with count -1 (infinite) fades the dash 0.35 → 1 → 0.35
            // continuously, 900 ms each way.
            pulseAnimation.setRepeatMode(2);
            pulseAnimation.setRepeatCount(-1);
            brandDash.startAnimation(pulseAnimation);
        }
        FrameLayout.LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(-1, -2, 17);
        int horizontalMargin = (int) (24.0f * brandScale);
        loadingLayoutParams.leftMargin = horizontalMargin;
        loadingLayoutParams.rightMargin = horizontalMargin;
        overlay.addView(startupOverlay, loadingLayoutParams);
        ((ViewGroup) this.getWindow().getDecorView()).addView(overlay, new ViewGroup.LayoutParams(-1, -1));
        int opaqueColor = Color.parseColor(isDark ? "#faf9f6" : "#22252c");
        int secondaryColor = Color.parseColor(isDark ? "#a0a3a9" : "#717783");
        ScrollView connectionScroll = new ScrollView(this);
        connectionScroll.setFillViewport(true);
        // With clipToPadding off, content scrolls into the 48 dp top and 88 dp bottom padding
        // instead of being cut at it.
        connectionScroll.setClipToPadding(false);
        int contentHorizontalPadding = this.dpToPx(29.0f);
        int contentTopPadding = this.dpToPx(48.0f);
        int contentHorizontalPadding2 = this.dpToPx(29.0f);
        int contentBottomPadding = this.dpToPx(88.0f);
        connectionScroll.setPadding(contentHorizontalPadding, contentTopPadding, contentHorizontalPadding2, contentBottomPadding);
        int scrollMatch = -1;
        FrameLayout.LayoutParams scrollLayoutParams;
        scrollLayoutParams = new FrameLayout.LayoutParams(scrollMatch, scrollMatch);
        overlay.addView(connectionScroll, scrollLayoutParams);
        LinearLayout connectionColumn = new LinearLayout(this);
        connectionColumn.setOrientation(1);
        connectionColumn.setGravity(17);
        int columnMatch = -1;
        int columnWrap = -2;
        FrameLayout.LayoutParams columnLayoutParams = new FrameLayout.LayoutParams(columnMatch, columnWrap);
        connectionScroll.addView(connectionColumn, columnLayoutParams);
        ImageView iconView = new ImageView(this);
        // 2 marks the circular icon as not important for accessibility, so screen readers skip it
        // as decoration.
        iconView.setImportantForAccessibility(2);
        CircleIconDrawable iconDrawable = new CircleIconDrawable(isDark);
        iconView.setImageDrawable(iconDrawable);
        int logoSize = this.dpToPx(142.0f);
        int logoSize2 = this.dpToPx(142.0f);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(logoSize, logoSize2);
        connectionColumn.addView(iconView, iconLayoutParams);
        // Title 27 sp bold in the primary color; body and footer use the secondary color at 14 sp
        // and 11 sp.
        TextView titleText = this.createTextView(27, opaqueColor, true);
        this.titleView = titleText;
        TextView bodyText = this.createTextView(14, secondaryColor, false);
        this.messageView = bodyText;
        TextView statusText = this.createTextView(11, secondaryColor, false);
        this.footerView = statusText;
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        titleLayoutParams.topMargin = this.dpToPx(29.0f);
        connectionColumn.addView(titleText, titleLayoutParams);
        LinearLayout.LayoutParams bodyLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        bodyLayoutParams.topMargin = this.dpToPx(14.0f);
        bodyText.setLineSpacing((float) (this.dpToPx(5.0f)), 1.0f);
        connectionColumn.addView(bodyText, bodyLayoutParams);
        this.retryButton = new Button(this);
        this.retryButton.setAllCaps(false);
        int textColor = -1;
        this.retryButton.setTextSize(14.0f);
        this.retryButton.setTextColor(textColor);
        this.retryButton.setTypeface(Typeface.DEFAULT, 1);
        // Removing the state-list animator and background tint lets the custom rounded #d6482c
        // background show as drawn, without theme tint or press elevation.
        this.retryButton.setStateListAnimator(null);
        this.retryButton.setBackgroundTintList(null);
        GradientDrawable buttonBackground = new GradientDrawable();
        int buttonColor = Color.parseColor("#d6482c");
        buttonBackground.setColor(buttonColor);
        float buttonRadius = this.dpToPx(15.0f);
        buttonBackground.setCornerRadius(buttonRadius);
        this.retryButton.setBackground(buttonBackground);
        int buttonHeight = this.dpToPx(51.0f);
        int buttonWidth = -1;
        LinearLayout.LayoutParams buttonLayoutParams;
        buttonLayoutParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        int buttonTopMargin = this.dpToPx(28.0f);
        buttonLayoutParams.topMargin = buttonTopMargin;
        connectionColumn.addView(this.retryButton, buttonLayoutParams);
        this.retryButton.setOnClickListener(new ClickListener(this, 1));
        LinearLayout.LayoutParams footerLayoutParams = new LinearLayout.LayoutParams(buttonWidth, -2);
        footerLayoutParams.topMargin = this.dpToPx(19.0f);
        connectionColumn.addView(statusText, footerLayoutParams);
        this.contentLayout = connectionColumn;
        // The scroll view stays gone (8) until showConnectionState. It is stored as the column's
        // tag so that method can reach it through contentLayout alone.
        connectionScroll.setVisibility(8);
        connectionColumn.setTag(connectionScroll);
        Object connectivityService = this.getSystemService("connectivity");
        this.connectivityManager = (ConnectivityManager) connectivityService;
        if (this.connectivityManager != null) {
            this.networkCallback = new NetworkStateCallback(0, this);
            try {
                // A connection check is queued only after the callback registers successfully.
                this.connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
                this.retryConnectionCheck();
            } catch (SecurityException ignored) {
                this.networkCallback = null;
            }
        }
        ActivityRunnable loadTimeoutRunnable = this.loadTimeoutRunnable;
        // First load timeout of 8 s. Each reload method replaces it with a 20 s one, and onDestroy
        // cancels it.
        this.uiHandler.postDelayed(loadTimeoutRunnable, 8000L);
        this.reloadCurrentPage();
        ActivityResultLauncher<Intent> resultLauncher = this.activityLauncher;
        // Fails fast if the launcher is missing before it is wrapped for the lock controller.
        Objects.requireNonNull(resultLauncher);
        LauncherCallback launcherCallback = new LauncherCallback(1, resultLauncher);
        this.notificationManager = new AppLockController(this, launcherCallback);
        // The lock controller also serves as the playback blocker, so both fields refer to one
        // object.
        this.playbackBlocker = this.notificationManager;
    }

    @Override
    public final void onDestroy() {
        // Teardown runs before super.onDestroy: the watcher is detached, tracked flags are
        // released and the pending timeout is removed so it cannot run against a destroyed
        // activity.
        SoftKeyboardWatcher softKeyboardWatcher = this.insetsListener;
        if (softKeyboardWatcher != null) {
            softKeyboardWatcher.close();
        }
        FlagTracker flagTracker = this.webViewState;
        if (flagTracker != null) {
            flagTracker.release();
        }
        ActivityRunnable loadTimeoutRunnable = this.loadTimeoutRunnable;
        this.uiHandler.removeCallbacks(loadTimeoutRunnable);
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            NetworkStateCallback networkCallback_ = this.networkCallback;
            if (networkCallback_ != null) {
                try {
                    // unregisterNetworkCallback throws IllegalArgumentException for a callback it
                    // does not hold; that case is ignored so teardown continues.
                    connectivityManager.unregisterNetworkCallback(networkCallback_);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        // Fields are cleared even when unregistering failed, leaving the network state unknown.
        this.networkCallback = null;
        this.networkAvailable = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is handled and flushed immediately. On a cold start onCreate only handles
        // it, and the flush waits for onResume once the bridge exists.
        DrawableResolver.handleIntent(this, intent);
        DrawableResolver.flushPendingIntent(this);
    }

    @Override
    public final void onPause() {
        FlagTracker flagTracker = this.webViewState;
        if (flagTracker != null) {
            flagTracker.release();
        }
        if (this.bridge != null) {
            // Flushes cookies to persistent storage before the app may be stopped.
            CookieManager manager = CookieManager.getInstance();
            manager.flush();
        }
        AppLockController notificationManager = this.notificationManager;
        if (notificationManager != null) {
            // Marks the controller as not in the foreground. With locking enabled, clearing
            // unlocked and showing the overlay covers the content before the app leaves the
            // screen.
            notificationManager.locked = false;
            if (notificationManager.prefs.getBoolean("enabled", false)) {
                notificationManager.unlocked = false;
                notificationManager.showOverlay();
            }
        }
        super.onPause();
        // The watch player is told after super.onPause so it can refresh picture-in-picture
        // parameters for the paused state.
        DoopWatchPlayerPlugin watchPlayerPlugin = this.watchPlayerPlugin;
        if (watchPlayerPlugin != null) {
            watchPlayerPlugin.refreshPictureInPicture();
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        DoopWatchPlayerPlugin watchPlayerPlugin = this.watchPlayerPlugin;
        if (watchPlayerPlugin != null) {
            watchPlayerPlugin.pictureInPictureChanged(isInPictureInPictureMode);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.bridge != null) {
            DrawableResolver.flushPendingIntent(this);
        }
        AppLockController notificationManager = this.notificationManager;
        if (notificationManager != null) {
            // With locking enabled, the overlay is hidden only if unlocked is still true. onPause
            // clears it, so each return from the background shows the overlay and starts
            // authentication unless one is already running. With locking disabled the overlay is
            // always hidden.
            notificationManager.locked = true;
            SharedPreferences prefs = notificationManager.prefs;
            boolean defaultValue = false;
            String key;
            key = "enabled";
            if (prefs.getBoolean(key, defaultValue)) {
                if (notificationManager.unlocked) {
                    notificationManager.hideOverlay();
                }
                else {
                    notificationManager.showOverlay();
                    if (!notificationManager.authInProgress) {
                        notificationManager.authenticate(null);
                    }
                }
            }
            else {
                notificationManager.hideOverlay();
            }
        }
    }

    @Override
    public final void onStop() {
        DoopWatchPlayerPlugin watchPlayerPlugin = this.watchPlayerPlugin;
        if (watchPlayerPlugin != null) {
            // The watch player is notified before super.onStop when the activity leaves the
            // screen.
            watchPlayerPlugin.pictureInPictureStopped();
        }
        super.onStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Bars are hidden again each time the window regains focus, because another window or the
        // system may have shown them.
        if (hasFocus) {
            View decorView = this.getWindow().getDecorView();
            WindowInsetsControllerCompat controllerCompat = ViewCompat.getWindowInsetsController(decorView);
            if (controllerCompat != null) {
                WindowInsetsControllerCompat insetsAssertions = controllerCompat;
                insetsAssertions.hide(WindowInsetsCompat.Type.systemBars());
                insetsAssertions.setSystemBarsBehavior(2);
            }
        }
    }

    /**
     * Only the exact string "dark" selects the dark palette; anything else gives #eceff4 and the
     * light style. The theme style, the window background and the content view all get the same
     * color so no other color shows around the web view. This reads the bridge without a null
     * check, so callers need a bridge.
     */
    public final void applyThemeColors(String theme) {
        boolean isDark = "dark".equals(theme);
        String colorString = isDark ? "#18191b" : "#eceff4";
        int backgroundColor = Color.parseColor(colorString);
        ColorDrawable backgroundDrawable = new ColorDrawable(backgroundColor);
        this.getTheme().applyStyle(isDark ? R.style.ShellWindow_Dark : R.style.ShellWindow_Light, true);
        Window window = this.getWindow();
        window.setBackgroundDrawable(backgroundDrawable);
        int androidContentId = android.R.id.content;
        View contentView = this.findViewById(androidContentId);
        if (contentView != null) {
            contentView.setBackgroundColor(backgroundColor);
        }
        WebView webView = this.bridge.getWebView();
        boolean hasSurfaces = DoopWatchPlayerPlugin.hasSurfaces;
        // Leave the web view transparent while native video surfaces are shown behind it.
        int webViewColor = hasSurfaces ? 0 : backgroundColor;
        webView.setBackgroundColor(webViewColor);
    }

    /**
     * Does nothing once both the overlay and the splash image are null, and queries the page only
     * while isNetworkAvailable reports online. PageReadyCallback then receives the string result
     * of testing window.__doopNativePageReady together with the URL and view.
     */
    public final void checkPageReady(WebView webView, String url) {
        if (this.overlayFrame == null && this.splashImage == null) {
            return;
        }
        boolean networkReady = this.isNetworkAvailable();
        if (networkReady) {
            webView.evaluateJavascript("window.__doopNativePageReady === true", new PageReadyCallback(this, url, webView));
        }
    }

    /**
     * Rounds to the nearest pixel; for example, 29 dp at density 2.75 is 79.75, which becomes 80.
     */
    public final int dpToPx(float dp) {
        float density = this.getResources().getDisplayMetrics().density;
        float pixels = dp * density;
        return Math.round(pixels);
    }

    /**
     * Builds the centered labels for the connection screen. Setting emphasized applies bold, and
     * font padding is dropped so the dp margins set by callers fully determine spacing.
     */
    public final TextView createTextView(int textSize, int color, boolean emphasized) {
        TextView textView = new TextView(this);
        textView.setTextSize((float) textSize);
        textView.setTextColor(color);
        textView.setGravity(17);
        if (emphasized) {
            textView.setTypeface(Typeface.DEFAULT, 1);
        }
        textView.setIncludeFontPadding(false);
        return textView;
    }

    /**
     * Requires a web view and WebView support for document-start scripts; otherwise nothing is
     * injected. Without supplied insets it reads the current window metrics on API 30+, and falls
     * back to zero insets below that.
     */
    public final void installDocumentStartScript(WebView webView, WindowInsetsCompat providedInsets) {
        if (webView != null && WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            if (providedInsets == null && Build.VERSION.SDK_INT >= 30) {
                providedInsets = WindowInsetsCompat.toWindowInsetsCompat(this.getWindowManager().getCurrentWindowMetrics().getWindowInsets(), null);
            }
            float density = this.getResources().getDisplayMetrics().density;
            Insets insetsToUse;
            if (providedInsets == null) {
                insetsToUse = Insets.NONE;
            }
            else {
                // Mask 131 combines status bars, navigation bars and the display cutout, ignoring
                // whether the bars are currently hidden.
                insetsToUse = providedInsets.getInsetsIgnoringVisibility(131);
            }
            // Converted to CSS pixels: a 88 px top inset at density 2.75 becomes round(32.0) = 32.
            int top = Math.round(insetsToUse.top / density);
            int right = Math.round(insetsToUse.right / density);
            int bottom = Math.round(insetsToUse.bottom / density);
            int left = Math.round(insetsToUse.left / density);
            String applyBody = new StringBuilder("var r=document.documentElement;if(!r)return false;r.dataset.doopNativeApp='true';r.dataset.doopNativePlatform='android';r.style.setProperty('--safe-area-inset-top','")
                    .append(top).append("px');r.style.setProperty('--safe-area-inset-right','")
                    .append(right).append("px');r.style.setProperty('--safe-area-inset-bottom','")
                    .append(bottom).append("px');r.style.setProperty('--safe-area-inset-left','")
                    .append(left).append("px');return true;").toString();
            // Applies the safe-area variables as soon as the document element exists.
            String script = "(function(){function apply(){" + applyBody
                    + "}if(!apply()){var o=new MutationObserver(function(){if(apply())o.disconnect();});o.observe(document,{childList:true});}})();";
            // Removing the earlier handle keeps only one copy of the script, with the latest inset
            // values, running on new documents.
            ScriptHandler previousScript = this.documentStartScript;
            if (previousScript != null) {
                previousScript.remove();
            }
            // Injection is limited to the two listed origins.
            this.documentStartScript = WebViewCompat.addDocumentStartJavaScript(webView, script,
                    new HashSet<>(Arrays.asList(new String[]{"https://vela.example", "https://app.vela.example"})));
        }
    }

    /**
     * Returns true when there is no overlay, since nothing needs gating. When the state is not
     * TRUE it returns false, and shows the offline screen only for FALSE. When TRUE, it re-checks
     * that the active network reports both internet (12) and validated (16) capabilities. If that
     * fails, the state is downgraded to FALSE and the offline screen is shown.
     */
    public final boolean isNetworkAvailable() {
        Network activeNetwork;
        NetworkCapabilities capabilities;
        FrameLayout overlayFrame_ = this.overlayFrame;
        if (overlayFrame_ == null) {
            return true;
        }
        if (!Boolean.TRUE.equals(this.networkAvailable)) {
            if (Boolean.FALSE.equals(this.networkAvailable)) {
                this.showConnectionState(false);
            }
            return false;
        }
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager == null) {
            capabilities = null;
        } else {
            activeNetwork = connectivityManager.getActiveNetwork();
            capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        }
        if (capabilities != null && capabilities.hasCapability(12) && capabilities.hasCapability(16)) {
            return true;
        }
        this.networkAvailable = Boolean.FALSE;
        this.showConnectionState(false);
        return false;
    }

    /**
     * Releases tracked flags and flushes cookies. This does not itself reload; it asks
     * checkPageReady about the current URL, and only when the view has one.
     */
    public final void reloadCurrentPage() {
        FlagTracker flagTracker = this.webViewState;
        if (flagTracker != null) {
            flagTracker.release();
        }
        CookieManager.getInstance().flush();
        WebView webView = this.bridge.getWebView();
        String url = webView.getUrl();
        if (url != null) {
            url = webView.getUrl();
            this.checkPageReady(webView, url);
        }
    }

    /**
     * Unlike reloadPage, this ignores the attempt gate and always starts load tracking. It raises
     * reloadAttempts to at least 1, so a later reloadPage or scheduleReload returns at once. A
     * null network state counts as not offline, so a reload still happens.
     */
    public final void reloadIfReady() {
        if (this.overlayFrame == null) {
            return;
        }
        if (!Boolean.FALSE.equals(this.networkAvailable)) {
            this.showConnectionState(true);
            this.reloadAttempts = Math.max(1, this.reloadAttempts);
            this.pageLoaded = false;
            ConnectionEvent.beginLoad(this);
            this.bridge.getWebView().reload();
            // The remaining startup timeout is replaced by a 20 s timeout for this reload.
            this.uiHandler.removeCallbacks(this.loadTimeoutRunnable);
            this.uiHandler.postDelayed(this.loadTimeoutRunnable, 20000L);
        } else {
            this.showConnectionState(false);
        }
    }

    /**
     * Runs at most once while reloadAttempts is 0. For example, from 0 it becomes 1 and the view
     * reloads; any later call returns immediately. trackLoad decides whether
     * ConnectionEvent.beginLoad is called first.
     */
    public final void reloadPage(boolean trackLoad) {
        if (this.overlayFrame == null) {
            return;
        }
        if (this.reloadAttempts > 0) {
            return;
        }
        if (!Boolean.FALSE.equals(this.networkAvailable)) {
            this.showConnectionState(true);
            this.reloadAttempts = this.reloadAttempts + 1;
            this.reloadPending = false;
            this.pageLoaded = false;
            if (trackLoad) {
                ConnectionEvent.beginLoad(this);
            }
            this.bridge.getWebView().reload();
            this.uiHandler.removeCallbacks(this.loadTimeoutRunnable);
            this.uiHandler.postDelayed(this.loadTimeoutRunnable, 20000L);
        } else {
            this.showConnectionState(false);
        }
    }

    public final void retryConnectionCheck() {
        // Posted rather than run inline, so the check runs later on the main looper thread, after
        // the current callback finishes.
        ActivityRunnable runnable_ = new ActivityRunnable(this, 2);
        this.uiHandler.post(runnable_);
    }

    @SuppressWarnings("unchecked")
    public final void setTrackedFlag(String flag, boolean active) {
        // The tracker is created on first use and only when a bridge exists; without one the call
        // does nothing.
        if (this.webViewState == null && this.bridge != null) {
            Window window_ = this.getWindow();
            WebView webView_ = this.bridge.getWebView();
            this.webViewState = new FlagTracker(webView_, window_);
        }
        FlagTracker existingTracker = this.webViewState;
        if (existingTracker != null) {
            HashSet<String> flags = (HashSet<String>) existingTracker.flags;
            if (active) {
                flags.add(flag);
            }
            else {
                flags.remove(flag);
            }
            // The listener hears only transitions between empty and non-empty. For example, adding
            // "a" notifies true, adding "b" does not, removing "a" does not, and removing "b"
            // notifies false. Because the set ignores duplicates, adding the same flag twice
            // changes nothing.
            boolean isActive_ = !flags.isEmpty();
            if (isActive_ != existingTracker.active) {
                FlagListener flagListener_ = (FlagListener) existingTracker.listener;
                flagListener_.setActive(isActive_);
                existingTracker.active = isActive_;
            }
        }
    }

    /**
     * Does nothing without the overlay or the connection column. It shows the overlay, hides the
     * startup layout and reveals the scroll view stored in the column's tag. Text is chosen from
     * checking and whether the network state is FALSE.
     */
    public final void showConnectionState(boolean checking) {
        if (this.overlayFrame != null) {
            if (this.contentLayout == null) {
                return;
            }
            Boolean networkAvailableValue = this.networkAvailable;
            boolean networkFalseCheck = Boolean.FALSE.equals(networkAvailableValue);
            FrameLayout overlayFrame_ = this.overlayFrame;
            overlayFrame_.setVisibility(0);
            LinearLayout loadingLayout_ = this.loadingLayout;
            loadingLayout_.setVisibility(8);
            LinearLayout contentLayout_ = this.contentLayout;
            Object tagObj = contentLayout_.getTag();
            View tagView = (View) tagObj;
            tagView.setVisibility(0);
            FrameLayout frameLayout = this.overlayFrame;
            String overlayTitle = "Connecting to Vela";
            String offlineTitle = "No internet connection";
            CharSequence overlayTitleCharSequence = networkFalseCheck ? offlineTitle : overlayTitle;
            frameLayout.setContentDescription(overlayTitleCharSequence);
            String finalTitleText = null;
            String connectingTitle = "Finding a connection";
            String offlineHeading = "You\u2019re offline";
            String longWaitTitle = "A little longer\nto connect";
            // Outcomes: checking gives "Finding a connection"; not checking while offline gives
            // the offline heading; not checking otherwise (online or unknown) gives the
            // longer-wait title.
            if (!checking) {
                if (!networkFalseCheck) {
                    finalTitleText = longWaitTitle;
                }
                else {
                    finalTitleText = offlineHeading;
                }
            }
            String titleText_ = checking ? connectingTitle : finalTitleText;
            this.titleView.setText((CharSequence) titleText_);
            String offlineBody = "Connect to Wi-Fi or turn on mobile data.\nWe\u2019ll be here when you\u2019re back.";
            String connectingBody = "We\u2019re checking your connection.\nJust a moment.";
            String finalBodyText = checking ? connectingBody : (networkFalseCheck ? offlineBody : "We\u2019re having trouble reaching Vela.\nCheck your connection and try again.");
            this.messageView.setText((CharSequence) finalBodyText);
            String offlineFooter = "We\u2019ll reconnect automatically";
            String checkingFooter = "Getting things ready for you";
            String weakFooter = "Your connection may be slow or interrupted";
            // The offline footer takes priority, so it shows even while checking if the state is
            // FALSE.
            if (networkFalseCheck) {
                weakFooter = offlineFooter;
            }
            else if (checking) {
                weakFooter = checkingFooter;
            }
            this.footerView.setText((CharSequence) weakFooter);
            String retryButtonText = checking ? "Connecting\u2026" : "Try again";
            this.retryButton.setText((CharSequence) retryButtonText);
            Button retryBtn = this.retryButton;
            // While checking, the button is disabled and dimmed to 0.7 so a retry cannot be
            // started during a check.
            boolean enabled = !checking;
            retryBtn.setEnabled(enabled);
            Button retryBtn2 = this.retryButton;
            float checkingAlpha = 0.7f;
            float readyAlpha = 1.0f;
            float alpha_ = checking ? checkingAlpha : readyAlpha;
            retryBtn2.setAlpha(alpha_);
        }
    }

    /**
     * Needs root insets and the keyboard plugin, otherwise it sends nothing. Inset type 8 is the
     * IME. The event name joins "keyboard", the phase and Show or Hide; for example, phase "Will"
     * with 825 px at density 2.75 sends keyboardWillShow with 300.
     */
    public static void dispatchKeyboardEvent(MainActivity activity, View view, String phase) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        if (insets != null && activity.keyboardPlugin != null) {
            int imeBottom = insets.getInsets(8).bottom;
            int lastHeight = activity.lastKeyboardHeight;
            // Fall back to the last known keyboard height when the IME inset is not reported.
            int keyboardHeight = Math.max(0, imeBottom <= 0 ? lastHeight : imeBottom);
            boolean showing = keyboardHeight > 0;
            int heightDp = Math.round(keyboardHeight / activity.getResources().getDisplayMetrics().density);
            activity.keyboardPlugin.dispatch("keyboard" + phase + (showing ? "Show" : "Hide"), heightDp);
        }
    }

    /**
     * Posts at most one delayed task: reloadPending blocks repeats until reloadPage clears it.
     * Nothing is posted once a reload attempt has happened or when there is no overlay.
     */
    public static void scheduleReload(MainActivity activity, boolean trackLoad) {
        if (activity.overlayFrame != null && activity.reloadAttempts <= 0 && !activity.reloadPending) {
            activity.reloadPending = true;
            activity.uiHandler.postDelayed(new KeyboardRevealTask(trackLoad, 2, activity), 400L);
        }
    }

    // Mirrors the safe-area insets and keyboard metrics into CSS variables and a 'doop:native-keyboard' event.
    public final void publishKeyboardState(Bridge webHost, WindowInsetsCompat insets, boolean animating, int restingViewportHeight, int keyboardBottom) {
        Insets safeInsets = insets.getInsets(131);
        float density = this.getResources().getDisplayMetrics().density;
        int hiddenBottom = 0;
        // The clamped pixel edge is stored before use, so a negative keyboardBottom is reported as
        // 0. The composer receives it only when no animation is in progress.
        int keyboardEdge = this.keyboardEdgeHeight = Math.max(0, keyboardBottom);
        DoopNativeComposerPlugin composerPlugin = this.composerPlugin;
        if (composerPlugin != null && !animating) {
            composerPlugin.keyboardEdge(keyboardEdge);
        }
        int keyboardHeight = Math.round(this.keyboardEdgeHeight / density);
        boolean visible = keyboardHeight > 0;
        int viewportHeight = Math.round(webHost.getWebView().getHeight() / density);
        // Mask 130 is navigation bars plus cutout, ignoring visibility, so the height is reported
        // even while the bars are hidden.
        int navigationBarHeight = Math.round(insets.getInsetsIgnoringVisibility(130).bottom / density);
        int top = Math.round(safeInsets.top / density);
        int right = Math.round(safeInsets.right / density);
        // While the keyboard is visible, the bottom safe-area inset is sent as 0 px, since the
        // keyboard covers the bottom edge.
        int bottom = !visible ? Math.round(safeInsets.bottom / density) : hiddenBottom;
        int left = Math.round(safeInsets.left / density);
        String visibleText = visible ? "true" : "false";
        String animatingText = animating ? "true" : "false";
        // Inside the script, put writes a CSS variable only when its value differs. The snapshot
        // replaces window.__doopNativeKeyboard, and the event is dispatched only when there was no
        // previous snapshot or any field changed. Any script error is swallowed.
        String script = new StringBuilder("try{var r=document.documentElement;if(r){var s=r.style;var put=function(n,v){if(s.getPropertyValue(n)!==v)s.setProperty(n,v);};put('--safe-area-inset-top','")
                .append(top).append("px');put('--safe-area-inset-right','")
                .append(right).append("px');put('--safe-area-inset-bottom','")
                .append(bottom).append("px');put('--safe-area-inset-left','")
                .append(left).append("px');}var k={keyboardHeight:")
                .append(keyboardHeight).append(",viewportHeight:")
                .append(viewportHeight).append(",restingViewportHeight:")
                .append(restingViewportHeight).append(",navigationBarHeight:")
                .append(navigationBarHeight).append(",visible:")
                .append(visibleText).append(",animating:").append(animatingText)
                .append(",animationSupported:true};var p=window.__doopNativeKeyboard;window.__doopNativeKeyboard=k;if(!p||p.keyboardHeight!==k.keyboardHeight||p.viewportHeight!==k.viewportHeight||p.restingViewportHeight!==k.restingViewportHeight||p.navigationBarHeight!==k.navigationBarHeight||p.visible!==k.visible||p.animating!==k.animating)window.dispatchEvent(new CustomEvent('doop:native-keyboard',{detail:k}));}catch(e){}")
                .toString();
        webHost.getWebView().evaluateJavascript(script, null);
    }
}
