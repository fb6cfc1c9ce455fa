/*
 * Checks that each listed plugin is registered with the bridge and answers a basic call with its
 * own data. call empties the script queue before posting, so the text it returns holds only what
 * the app sent in reply to that one call.
 */
package live.doop.app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    /** Posts pluginId.method and returns everything the app then sent to the page. */
    private static String call(AppHost host, String plugin, String method, String options) throws InterruptedException {
        // Empties whatever earlier calls left behind.
        host.newScripts();
        host.post("{\"callbackId\":\"1\",\"pluginId\":\"" + plugin + "\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        return String.join("\n", host.newScripts());
    }

    @Test
    public void eachPluginOfTheCallMediaBillingAndSecurityStackAnswersFromItsOwnCode() throws Exception {
        AppHost host = AppHost.launch();
        assertTrue(call(host, "DoopNativeCall", "getPendingAction", "{}").contains("\"data\":{\"inCall\":false,\"locked\":false,\"action\":{}}"));
        // prepare first asks for runtime permissions, so it gets no reply until they are answered.
        assertTrue(call(host, "DoopDiveMedia", "prepare", "{}").isEmpty());
        host.answerPermissions(true);
        assertTrue(String.join("\n", host.newScripts()).contains("\"methodName\":\"prepare\",\"success\":true"));
        // setRoute outside an active call fails with this message rather than succeeding.
        assertTrue(call(host, "DoopDiveAudio", "setRoute", "{\"route\":\"speaker\"}").contains("Call audio is not active"));
        assertTrue(call(host, "DoopOpenDive", "capabilities", "{}").contains("\"data\":{\"version\":1,"));
        assertTrue(call(host, "DoopFeedAudio", "pause", "{}").contains("\"success\":true"));
        assertTrue(call(host, "DoopWatchPlayer", "capabilities", "{}").contains("\"data\":{\"version\":21,"));
        assertTrue(call(host, "DoopGoogleBilling", "getInstallSource", "{}").contains("{\"googlePlay\":false,\"directUpdates\":true,"));
        assertTrue(call(host, "DoopAppSecurity", "getStatus", "{}").contains("{\"enabled\":false,\"available\":true,"));
    }
}
