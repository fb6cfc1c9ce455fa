/*
 * Drives MainActivity under Robolectric through AppHost and checks what a person would see and
 * what the web view is told to do. AppHost.screen() turns the visible state into text lines, and
 * newScripts() returns the scripts sent to the page since it was last called. launch takes an
 * intent and two flags; the offline and no-WebView tests show that the flags control whether the
 * network is up and whether a web view can be created. Tests move the clock with waitMillis or
 * idle, call WebViewClient callbacks directly, and count reloads through the shadow web view.
 */
package live.doop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The start URL that every launch is expected to load; it is always the first line of the
     * screen.
     */
    private static final String START = "https://vela.example/dashboard?mobileApp=1";

    @Test
    public void launchLoadsTheStartUrlUnderTheStartupOverlay() {
        AppHost host = AppHost.launch();
        // assertEquals on a List checks order too, so the startup overlay's heading comes after
        // the web view, splash and system-bar lines.
        assertEquals(List.of("web view: " + START, "splash gone", "system bars hidden", "DO MORE TOGETHER"), host.screen());
        WebView webView = host.activity().getBridge().getWebView();
        assertTrue(webView.getWebViewClient() instanceof unnamed.DoopWebViewClient);
        // The startup script is recognised only by this marker substring, not by its full text.
        assertTrue(host.newScripts().stream().anyMatch(s -> s.contains("data-doop-native-app")));
    }

    @Test
    public void offlineShowsTheConnectionScreenAndReloadsWhenTheNetworkReturns() {
        AppHost host = AppHost.launch(new Intent(), false, true);
        assertTrue(host.screen().containsAll(List.of("You\u2019re offline", "[Try again]")));
        WebView webView = host.activity().getBridge().getWebView();
        host.click("Try again");
        // Tapping Try again while offline does not reload; the single reload only comes when the
        // network returns, and the button then turns into a disabled "Connecting…".
        assertEquals(0, Shadows.shadowOf(webView).getReloadInvocations());
        host.network(true);
        assertEquals(1, Shadows.shadowOf(webView).getReloadInvocations());
        assertTrue(host.screen().containsAll(List.of("Finding a connection", "[Connecting\u2026 (disabled)]")));
    }

    @Test
    public void loadTimeoutOffersARetryThatReloads() {
        AppHost host = AppHost.launch();
        // Eight seconds without the page finishing is enough to bring up the slow-connection
        // message.
        host.waitMillis(8_000);
        assertTrue(host.screen().contains("A little longer / to connect"));
        host.click("Try again");
        assertEquals(1, Shadows.shadowOf(host.activity().getBridge().getWebView()).getReloadInvocations());
        assertTrue(host.screen().contains("[Connecting\u2026 (disabled)]"));
    }

    @Test
    public void feedPostLinkReachesThePageOnceItIsRevealed() {
        // The feed post id arrives as the doopFeedPost extra; the third flag keeps a web view
        // available.
        AppHost host = AppHost.launch(new Intent().putExtra("doopFeedPost", "post-7"), true, true);
        host.pageLoaded("https://app-one.example/dashboard");
        // A finished page load alone is not enough; the event must wait until the page reports it
        // is ready.
        assertFalse(host.newScripts().stream().anyMatch(s -> s.contains("doop:native-feed-post")));
        host.pageReady();
        // Once the page is ready the startup overlay is gone, so its heading no longer appears.
        assertEquals(List.of("web view: " + START, "splash gone", "system bars hidden"), host.screen());
        assertTrue(host.newScripts().contains("window.Capacitor.triggerEvent(\"doop:native-feed-post\", \"window\", {\"id\":\"post-7\"})"));
        // A later intent with an empty id must send no event at all.
        host.controller.newIntent(new Intent().putExtra("doopFeedPost", ""));
        host.idle();
        assertFalse(host.newScripts().stream().anyMatch(s -> s.contains("doop:native-feed-post")));
    }

    @Test
    public void withoutWebViewANativeScreenOffersSettingsAndRetry() {
        AppHost host = AppHost.launch(new Intent(), true, false);
        // Without a web view the activity has no bridge, and a native screen is shown in its
        // place.
        assertNull(host.activity().getBridge());
        assertTrue(host.screen().containsAll(List.of("[Open app settings]", "[Try again]")));
        host.click("Open app settings");
        Intent settings = Shadows.shadowOf(host.activity()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this app's own package.
        assertEquals(Uri.parse("package:live.doop.app"), settings.getData());
        MainActivity first = host.activity();
        // Clearing the static flag lets the next attempt build a web view; Try again then starts a
        // new activity, which shows the overlay again.
        ShadowPageWebView.unavailable = false;
        host.click("Try again");
        assertNotSame(first, host.activity());
        assertTrue(host.screen().contains("DO MORE TOGETHER"));
    }

    @Test
    public void rendererCrashStartsTheActivityOverOnce() {
        AppHost host = AppHost.launch();
        MainActivity first = host.activity();
        WebView webView = first.getBridge().getWebView();
        // A renderer loss that reports a crash; the priority value plays no part here.
        RenderProcessGoneDetail crash = new RenderProcessGoneDetail() {
            @Override public boolean didCrash() { return true; }
            @Override public int rendererPriorityAtExit() { return 0; }
        };
        // Both reports in a row must be handled, which means returning true. After idling there
        // must be a new activity, and the first one must keep its pageError flag set.
        assertTrue(webView.getWebViewClient().onRenderProcessGone(webView, crash));
        assertTrue(webView.getWebViewClient().onRenderProcessGone(webView, crash));
        host.idle();
        assertNotSame(first, host.activity());
        assertTrue(first.pageError);
        assertTrue(host.screen().contains("DO MORE TOGETHER"));
    }

    @Test
    public void mainFrameErrorsReloadOnceThenShowTheConnectionScreen() {
        AppHost host = AppHost.launch();
        WebView webView = host.activity().getBridge().getWebView();
        // The second argument marks the request as the main frame; the stale-bundle test passes
        // false for a script asset.
        WebResourceRequest page = AppHost.webRequest("https://app.example/dashboard", true);
        WebResourceError error = new WebResourceError() {
            @Override public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        webView.getWebViewClient().onReceivedError(webView, page, error);
        webView.getWebViewClient().onReceivedError(webView, page, error);
        // Two errors close together produce one reload after a 400 ms delay.
        host.waitMillis(400);
        assertEquals(1, Shadows.shadowOf(webView).getReloadInvocations());
        webView.getWebViewClient().onReceivedError(webView, page, error);
        host.waitMillis(400);
        // A third error after that reload does not reload again; it shows the connection screen
        // with Try again.
        assertEquals(1, Shadows.shadowOf(webView).getReloadInvocations());
        assertTrue(host.screen().contains("[Try again]"));
    }

    @Test
    public void staleBundleDropsTheSavedStartupPageAndReloads() throws Exception {
        AppHost host = AppHost.launch();
        MainActivity activity = host.activity();
        // The saved startup page lives in the no-backup files directory under this name.
        File saved = new File(activity.getNoBackupFilesDir(), "startup-page.json");
        Files.writeString(saved.toPath(), "{\"html\":\"<main class=dashboard-page>\",\"policy\":\"default-src 'self'\"}");
        WebView webView = activity.getBridge().getWebView();
        WebResourceResponse missing = new WebResourceResponse("text/html", "UTF-8", 404, "Not Found", Collections.emptyMap(), null);
        // A 404 for a /_next/static asset is taken as a sign that the page bundle is stale.
        webView.getWebViewClient().onReceivedHttpError(webView, AppHost.webRequest("https://www.app.example/_next/static/app.js", false), missing);
        // Nothing is deleted straight away; the file goes, and the one reload happens, only after
        // the delay.
        assertTrue(saved.exists());
        host.waitMillis(400);
        assertFalse(saved.exists());
        assertEquals(1, Shadows.shadowOf(webView).getReloadInvocations());
    }
}
