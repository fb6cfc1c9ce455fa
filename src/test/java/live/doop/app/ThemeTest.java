/*
 * Robolectric tests that drive the app's DoopNativeTheme plugin through an AppHost. Each test
 * launches a host and posts bridge messages shaped as callbackId, pluginId, methodName and options
 * JSON. It then checks what came back: scripts sent to the page, the "doop-shell" shared
 * preferences, the web view's colours and layer, responses to intercepted requests, started
 * intents or notifications. Several tests launch a second host to check that saved state carries
 * over to a new start.
 */
package live.doop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebResourceResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    /**
     * The dashboard URL serves two roles: it is reported as the loaded page so savePage accepts
     * the origin, and it is the request a later start answers with the saved page.
     */
    private static final String DASHBOARD = "https://app.example/dashboard?mobileApp=1";

    /** Posts DoopNativeTheme.method and returns everything the app then sent to the page. */
    private static String call(AppHost host, String method, String options) throws InterruptedException {
        // Draining pending scripts before posting keeps output from earlier calls out of the
        // returned text.
        host.newScripts();
        // Every call reuses callbackId "1", so tests match replies by content, not by id.
        host.post("{\"callbackId\":\"1\",\"pluginId\":\"DoopNativeTheme\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        return String.join("\n", host.newScripts());
    }

    @Test
    public void clockAndPushEnvironment() throws Exception {
        AppHost host = AppHost.launch();
        // Only the presence of the hour12 key is asserted, not its value.
        assertTrue(call(host, "getClockPreference", "{}").contains("\"data\":{\"hour12\":"));
        assertTrue(call(host, "getPushEnvironment", "{}").contains("{\"environment\":\"production\",\"backgroundBadge\":true,\"configured\":false}"));
    }

    @Test
    public void memoryTrimSignalsPressureOnlyFromRunningLow() throws Exception {
        AppHost host = AppHost.launch();
        host.post("{\"callbackId\":\"L\",\"pluginId\":\"DoopNativeTheme\",\"methodName\":\"addListener\",\"options\":{\"eventName\":\"performancePressure\"}}");
        // Drops the listener registration's own reply, so the emptiness check below sees only what
        // the trim produced.
        host.newScripts();
        // A moderate trim level must neither fire the listener nor flip lowMemory; only
        // TRIM_MEMORY_RUNNING_LOW does both.
        host.trimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE);
        assertTrue(host.newScripts().isEmpty());
        assertTrue(call(host, "getPerformanceSignals", "{}").contains("\"lowMemory\":false"));
        host.trimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        String event = String.join("\n", host.newScripts());
        // The event arrives on the listener's callbackId "L", not on a fresh one.
        assertTrue(event, event.contains("\"callbackId\":\"L\"") && event.contains("\"lowMemory\":true"));
        assertTrue(call(host, "getPerformanceSignals", "{}").contains("\"lowMemory\":true"));
    }

    @Test
    public void setThemeSavesAndRecolours() throws Exception {
        AppHost host = AppHost.launch();
        assertTrue(call(host, "setTheme", "{\"theme\":\"light\"}").contains("\"success\":true"));
        // The theme is persisted under key "theme" in the "doop-shell" preferences.
        assertEquals("light", host.activity().getSharedPreferences("doop-shell", 0).getString("theme", null));
        assertTrue(host.webViewState(), host.webViewState().startsWith("window #eceff4, web view #eceff4"));
        // An unknown theme is refused, and the next line proves the stored value is left
        // untouched.
        assertTrue(call(host, "setTheme", "{\"theme\":\"blue\"}").contains("\"message\":\"Invalid theme\""));
        assertEquals("light", host.activity().getSharedPreferences("doop-shell", 0).getString("theme", null));
    }

    @Test
    public void savedLightThemeHoldsForTheWindowAfterANewStart() throws Exception {
        // The first host only saves the theme; the second launch must apply it to the window and
        // web view before any call.
        call(AppHost.launch(), "setTheme", "{\"theme\":\"light\"}");
        AppHost host = AppHost.launch();
        assertTrue(host.webViewState(), host.webViewState().startsWith("window #eceff4, web view #eceff4"));
    }

    @Test
    public void savedPageIsServedOnceOnTheNextStartUntilCleared() throws Exception {
        AppHost host = AppHost.launch();
        String save = "{\"html\":\"<main class='dashboard-page'>Hi</main>\",\"policy\":\"default-src 'self'\"}";
        // No page has loaded yet, so the origin check refuses the save.
        assertTrue(call(host, "savePage", save).contains("\"message\":\"Invalid page origin\""));
        host.pageLoaded(DASHBOARD);
        // With the origin accepted, this html and policy are still refused. The save payload, a
        // main element with class dashboard-page and a default-src policy, is accepted.
        assertTrue(call(host, "savePage", "{\"html\":\"<main>Hi</main>\",\"policy\":\"x\"}").contains("\"message\":\"Invalid startup page\""));
        assertTrue(call(host, "savePage", save).contains("\"success\":true"));
        assertTrue(call(host, "ready", "{}").contains("\"success\":true"));

        host = AppHost.launch();
        // On the next start, the first request for the dashboard is answered from the saved page.
        // It carries the saved policy as Content-Security-Policy and a no-store cache header.
        WebResourceResponse served = host.request(DASHBOARD);
        assertEquals(200, served.getStatusCode());
        assertEquals("default-src 'self'", served.getResponseHeaders().get("Content-Security-Policy"));
        assertEquals("no-store", served.getResponseHeaders().get("Cache-Control"));
        assertEquals("<main class='dashboard-page'>Hi</main>", new String(served.getData().readAllBytes(), StandardCharsets.UTF_8));
        // A second request in the same start returns null, so the saved page is served at most
        // once per start.
        assertNull(host.request(DASHBOARD));

        assertTrue(call(host, "clearPage", "{}").contains("\"success\":true"));
        // After clearPage, a fresh start serves nothing for the dashboard.
        assertNull(AppHost.launch().request(DASHBOARD));
    }

    @Test
    public void openExternalUrlPinsTheDefaultBrowser() throws Exception {
        AppHost host = AppHost.launch();
        String url = "{\"url\":\"https://news.example/a\"}";
        // With no browser installed, the reply tells the user to pick a default browser instead of
        // opening anything.
        assertTrue(call(host, "openExternalUrl", url).contains("Choose a default web browser in your device settings."));
        host.installBrowser("com.example.browser");
        // A URL with user info and an intent: scheme URL are both refused. The size check below
        // confirms neither started an activity.
        assertTrue(call(host, "openExternalUrl", "{\"url\":\"https://me@news.example/a\"}").contains("\"message\":\"Invalid URL\""));
        assertTrue(call(host, "openExternalUrl", "{\"url\":\"intent://news.example/a\"}").contains("\"message\":\"Invalid URL\""));
        assertTrue(call(host, "openExternalUrl", url).contains("\"success\":true"));
        List<Intent> started = host.startedActivities();
        assertEquals(1, started.size());
        // The intent is pinned to the installed browser's package rather than left to a chooser.
        assertEquals("com.example.browser", started.get(0).getPackage());
        assertEquals("https://news.example/a", started.get(0).getDataString());
    }

    @Test
    public void openPermissionSettingsPicksTheScreen() throws Exception {
        AppHost host = AppHost.launch();
        call(host, "openPermissionSettings", "{\"permission\":\"notifications\"}");
        call(host, "openPermissionSettings", "{\"permission\":\"camera\"}");
        List<Intent> started = host.startedActivities();
        // Notifications open the app's notification settings screen with the package extra. Camera
        // falls back to the app details screen.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.get(0).getAction());
        assertEquals("live.doop.app", started.get(0).getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.get(1).getAction());
    }

    @Test
    public void setBadgeShowsAndClearsTheCount() throws Exception {
        AppHost host = AppHost.launch();
        call(host, "setBadge", "{\"count\":3}");
        // A count of 3 posts one notification; a count of 0 removes it.
        assertEquals(List.of("doop-badge: 3 unread messages (number 3)"), host.notifications());
        call(host, "setBadge", "{\"count\":0}");
        assertTrue(host.notifications().isEmpty());
    }

    @Test
    public void navigationMotionHoldsTheHardwareLayer() throws Exception {
        AppHost host = AppHost.launch();
        call(host, "setNavigationMotion", "{\"active\":true,\"owner\":\"tabs\"}");
        call(host, "setNavigationMotion", "{\"active\":true}");
        // Owners are tracked separately. Releasing "tabs" keeps the hardware layer while the call
        // without an owner is still active.
        call(host, "setNavigationMotion", "{\"active\":false,\"owner\":\"tabs\"}");
        assertTrue(host.webViewState().contains("layer hardware"));
        call(host, "setNavigationMotion", "{\"active\":false}");
        assertTrue(host.webViewState().contains("layer none"));
        // A 65-character owner is refused, and the check after it shows the refused call does not
        // restore the hardware layer.
        assertTrue(call(host, "setNavigationMotion", "{\"active\":true,\"owner\":\"" + "o".repeat(65) + "\"}").contains("\"message\":\"Invalid motion owner\""));
        assertFalse(host.webViewState().contains("layer hardware"));
    }
}
