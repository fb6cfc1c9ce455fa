/*
 * Robolectric tests of the NativeComposer plugin, run at density 3 so a clearance of 20 dp is 60
 * px. Unlike the other tests, call does not wait for a reply: it joins every script sent back
 * after posting, so the callback result and any events can be read in one text. show sets up the
 * bar for an owner, and later sync, hide and taps act on it. Results are read back through
 * host.screen and the events sent to the page.
 */
package live.doop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The NativeComposer plugin: the message bar over the page (density 3: 20 dp = 60 px). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class ComposerTest {
    private final AppHost host = AppHost.launch();

    private String call(String method, String options) throws InterruptedException {
        host.newScripts();
        host.post("{\"callbackId\":\"1\",\"pluginId\":\"NativeComposer\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        return String.join("\n", host.newScripts());
    }

    private String show(String owner, String more) throws InterruptedException {
        // more is appended inside the options object, so it must be empty or begin with a comma.
        return call("show", "{\"owner\":\"" + owner + "\",\"placeholder\":\"Message Ada\",\"clearance\":20" + more + "}");
    }

    /**
     * Builds the exact event script the page receives; matching uses contains, so key order and
     * spacing must stay as the plugin writes them.
     */
    private static String event(String action, String owner, int revision, String text) {
        return "triggerEvent(\"doop:native-composer\", \"window\", {\"action\":\"" + action + "\",\"owner\":\"" + owner
            + "\",\"revision\":" + revision + ",\"text\":\"" + text + "\"})";
    }

    @Test
    public void showPutsTheBarOverThePage() throws Exception {
        // The first show reports ownsSurface true, and the bar ends with the attachment button,
        // the field showing its placeholder and the voice note button. A second show from chat-2
        // with text reports ownsSurface false, and the field then shows the text with a send
        // button.
        assertTrue(show("chat-1", ",\"glassTint\":\"#c0ffffff\"").contains("\"data\":{\"ownsSurface\":true}"));
        List<String> screen = host.screen();
        assertEquals(List.of("[Add attachment]", "field (Message Ada)", "[Record voice note]"), screen.subList(screen.size() - 3, screen.size()));
        assertTrue(show("chat-2", ",\"text\":\"Hi\"").contains("\"data\":{\"ownsSurface\":false}"));
        assertTrue(host.screen().containsAll(List.of("field \"Hi\"", "[Send message]")));
        assertFalse(host.screen().contains("field (Message Ada)"));
    }

    @Test
    public void syncChangesTheBarOnlyForItsOwnerAndTakesTextOnlyAtTheSameRevision() throws Exception {
        show("chat-1", "");
        // The bar is at revision 0 after show, so text at revision 0 is taken. Text sent at
        // revision 3 is ignored while actionDisabled still applies. A sync from another owner
        // succeeds but changes nothing.
        call("sync", "{\"owner\":\"chat-1\",\"text\":\"Hi\",\"revision\":0,\"placeholder\":\"Reply\"}");
        assertTrue(host.screen().contains("field \"Hi\""));
        call("sync", "{\"owner\":\"chat-1\",\"text\":\"Old\",\"revision\":3,\"actionDisabled\":true}");
        assertTrue(host.screen().containsAll(List.of("field \"Hi\"", "[Send message (disabled)]")));
        assertTrue(call("sync", "{\"owner\":\"chat-2\",\"text\":\"Other\",\"revision\":0,\"disabled\":true}").contains("\"success\":true"));
        assertTrue(host.screen().containsAll(List.of("field \"Hi\"", "[Send message (disabled)]")));
    }

    @Test
    public void hideForItsOwnerAndANewPageTakeTheBarAway() throws Exception {
        show("chat-1", "");
        // hide from another owner leaves the bar; from its owner it removes it; a new page
        // starting also removes a shown bar.
        call("hide", "{\"owner\":\"chat-2\"}");
        assertTrue(host.screen().contains("field (Message Ada)"));
        assertTrue(call("hide", "{\"owner\":\"chat-1\"}").contains("\"success\":true"));
        assertFalse(host.screen().contains("field (Message Ada)"));
        show("chat-1", "");
        host.pageStarted("https://vela.example/dashboard?mobileApp=1");
        assertFalse(host.screen().contains("field (Message Ada)"));
    }

    @Test
    public void whatAPersonDoesInTheBarReachesThePage() throws Exception {
        // Scripts sent so far are dropped so only the taps' events are read.
        show("chat-1", "");
        host.newScripts();
        host.tap("Add attachment");
        host.tap("Message Ada");
        host.type("Hi");
        host.tap("Send message");
        String sent = String.join("\n", host.newScripts());
        // Attachment and focus carry revision 0; typing raises it to 1, and send carries the typed
        // text at that revision.
        assertTrue(sent.contains(event("attachment", "chat-1", 0, "")));
        assertTrue(sent.contains(event("focus", "chat-1", 0, "")));
        assertTrue(sent.contains(event("input", "chat-1", 1, "Hi")));
        assertTrue(sent.contains(event("send", "chat-1", 1, "Hi")));
        // With whitespace-only text the same button sends a voice event carrying that text rather
        // than send.
        call("sync", "{\"owner\":\"chat-1\",\"text\":\" \",\"revision\":1}");
        host.tap("Send message");
        assertTrue(String.join("\n", host.newScripts()).contains(event("voice", "chat-1", 1, " ")));
    }

    @Test
    public void theBarRisesWithTheKeyboardAboveItsClearance() throws Exception {
        show("chat-1", "");
        int resting = host.where("Message Ada").bottom;
        host.keyboard(900, 240);
        // With a 900 px keyboard, the bar rises by 900 minus the 60 px clearance, so its bottom is
        // 840 px higher than at rest; closing the keyboard returns it to rest.
        assertEquals(resting - (900 - 60), host.where("Message Ada").bottom);
        host.keyboard(0, 0);
        assertEquals(resting, host.where("Message Ada").bottom);
    }
}
