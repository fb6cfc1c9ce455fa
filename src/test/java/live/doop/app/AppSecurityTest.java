/*
 * Tests, under Robolectric, how the app's DoopAppSecurity plugin answers page calls and guards the
 * app with a device prompt. Each test launches a fresh AppHost, posts plugin messages with a fixed
 * callbackId, answers the prompt with "success", "fail" or "cancel", and checks both the scripts
 * sent back to the page and the text on screen. The setting is expected to start disabled on each
 * launch, and each change must wait for a prompt result.
 */
package live.doop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSecurityTest {
    /**
     * Text the screen shows while the system prompt is up, so its presence tells whether a prompt
     * is open.
     */
    private static final String PROMPT = "system prompt: Unlock Acme Connect / Verify it's you on this device";

    /** Posts DoopAppSecurity.method and returns everything the app then sent to the page. */
    private static String call(AppHost host, String method, String options) throws InterruptedException {
        // Drains whatever the app sent earlier, so the result holds only the scripts produced by
        // this post.
        host.newScripts();
        // The options text is spliced in raw, so callers must pass valid JSON such as "{}".
        host.post("{\"callbackId\":\"1\",\"pluginId\":\"DoopAppSecurity\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        return String.join("\n", host.newScripts());
    }

    /**
     * Answers the open prompt with the given result and returns only the scripts the app sent in
     * response.
     */
    private static String answer(AppHost host, String auth) {
        host.newScripts();
        host.auth(auth);
        return String.join("\n", host.newScripts());
    }

    @Test
    public void statusTellsTheSettingTheDeviceAndOneInstallationId() throws Exception {
        AppHost host = AppHost.launch();
        String first = call(host, "getStatus", "{}");
        assertTrue(first, first.contains("\"data\":{\"enabled\":false,\"available\":true,\"label\":\"Fingerprint or face unlock\",\"installationId\":\""));
        // Matches 36 lowercase hex digits and hyphens, the shape of a UUID string; the next
        // getStatus must repeat it, so the id stays the same across calls.
        Matcher id = Pattern.compile("\"installationId\":\"([0-9a-f-]{36})\"").matcher(first);
        assertTrue(id.find());
        assertTrue(call(host, "getStatus", "{}").contains("\"installationId\":\"" + id.group(1) + "\""));
    }

    @Test
    public void settingChangesOnlyThroughASuccessfulPrompt() throws Exception {
        AppHost host = AppHost.launch();
        assertTrue(call(host, "setEnabled", "{}").contains("\"success\":false,\"error\":{\"message\":\"Choose an app security setting\"}"));
        // Empty output means the request is held until the prompt is answered, rather than replied
        // to at once.
        assertTrue(call(host, "setEnabled", "{\"enabled\":true}").isEmpty());
        assertTrue(host.screen().contains(PROMPT));
        // A failed attempt sends nothing and leaves the call pending; only the cancel that follows
        // ends it with an error, and the setting remains false.
        assertTrue(answer(host, "fail").isEmpty());
        assertTrue(answer(host, "cancel").contains("\"error\":{\"message\":\"Device authentication was not completed\"}"));
        assertTrue(call(host, "getStatus", "{}").contains("\"enabled\":false"));
        call(host, "setEnabled", "{\"enabled\":true}");
        assertTrue(answer(host, "success").contains("\"success\":true,\"data\":{\"enabled\":true,"));
        call(host, "setEnabled", "{\"enabled\":false}");
        assertTrue(answer(host, "success").contains("\"success\":true,\"data\":{\"enabled\":false,"));
    }

    @Test
    public void theLockCoversTheAppWhileAwayAndASuccessfulPromptOpensIt() throws Exception {
        AppHost host = AppHost.launch();
        call(host, "setEnabled", "{\"enabled\":true}");
        host.auth("success");
        assertFalse(host.screen().contains("Welcome back"));
        // Pausing covers the app with the lock screen and its button but opens no prompt; the
        // prompt appears only after resume once the host goes idle.
        host.controller.pause();
        assertTrue(host.screen().containsAll(java.util.List.of("Welcome back", "[Unlock Acme Connect]")));
        assertFalse(host.screen().contains(PROMPT));
        host.controller.resume();
        host.idle();
        assertTrue(host.screen().containsAll(java.util.List.of("Welcome back", PROMPT)));
        host.auth("success");
        assertFalse(host.screen().contains("Welcome back"));
    }

    @Test
    public void afterACanceledPromptTheUnlockButtonAsksAgain() throws Exception {
        AppHost host = AppHost.launch();
        call(host, "setEnabled", "{\"enabled\":true}");
        host.auth("success");
        host.controller.pause().resume();
        host.idle();
        // A canceled prompt leaves the lock in place with its message, and clicking the unlock
        // button opens a new prompt.
        host.auth("cancel");
        assertTrue(host.screen().contains("Acme Connect is locked. Authenticate to continue."));
        assertFalse(host.screen().contains(PROMPT));
        host.click("Unlock Acme Connect");
        host.auth("success");
        assertFalse(host.screen().contains("Welcome back"));
    }

    @Test
    public void aSecondRequestWhileThePromptIsUpIsRefusedAndTheFirstStillCompletes() throws Exception {
        AppHost host = AppHost.launch();
        call(host, "setEnabled", "{\"enabled\":true}");
        // A second request while the first prompt is open is refused at once, and answering
        // success still applies the first request.
        assertTrue(call(host, "setEnabled", "{\"enabled\":false}").contains("Device authentication was not completed"));
        assertTrue(answer(host, "success").contains("\"data\":{\"enabled\":true,"));
    }

    @Test
    public void enablingIsRefusedWithoutDeviceAuthenticationAndNoPromptShows() throws Exception {
        AppHost host = AppHost.launch();
        // a device with no usable biometric hardware
        org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowBiometricManager>extract(
            host.activity().getSystemService(android.hardware.biometrics.BiometricManager.class)).setCanAuthenticate(false);
        // With no usable biometrics the status reports unavailable, and enabling fails without
        // opening a prompt.
        assertTrue(call(host, "getStatus", "{}").contains("\"available\":false"));
        assertTrue(call(host, "setEnabled", "{\"enabled\":true}").contains("Device authentication was not completed"));
        assertFalse(host.screen().contains(PROMPT));
    }
}
