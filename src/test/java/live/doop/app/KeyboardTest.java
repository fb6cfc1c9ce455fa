/*
 * Robolectric tests, on an xxhdpi screen, of the Keyboard plugin and of how MainActivity turns
 * keyboard size changes into page events and metrics scripts. call drains old scripts, posts a
 * Keyboard method and joins every script produced into one string, so assertions see both the
 * reply and any events. host.keyboard simulates the keyboard at a pixel height and animation
 * duration. The checks then read that height back in dp.
 */
package live.doop.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The Keyboard plugin and the keyboard metrics MainActivity gives the page (density 3: 900 px = 300 dp). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class KeyboardTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own launched app.
     */
    private final AppHost host = AppHost.launch();

    private String call(String method, String options) throws InterruptedException {
        // Drains earlier output so the returned text covers only this call.
        host.newScripts();
        host.post("{\"callbackId\":\"1\",\"pluginId\":\"Keyboard\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
        return String.join("\n", host.newScripts());
    }

    private boolean softKeyboardShown() {
        return Shadows.shadowOf((InputMethodManager) host.activity().getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    private int adjustMode() {
        // Masks the soft input mode down to its adjust bits, ignoring the state bits.
        return host.activity().getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
    }

    @Test
    public void showNeedsAFocusedFieldAndHideHidesIt() throws Exception {
        // show fails before any field has focus. After host.focus it succeeds and the input method
        // reports the keyboard visible.
        assertTrue(call("show", "{}").contains("\"success\":false,\"error\":{\"message\":\"No focused field\"}"));
        host.focus();
        assertTrue(call("show", "{}").contains("\"success\":true"));
        assertTrue(softKeyboardShown());
        assertTrue(call("hide", "{}").contains("\"success\":true"));
        assertFalse(softKeyboardShown());
    }

    @Test
    public void resizeModeNonePinsThePageAndNativeGivesTheWindowBack() throws Exception {
        WebView page = host.activity().getBridge().getWebView();
        int original = adjustMode();
        call("setResizeMode", "{\"mode\":\"none\"}");
        // none is set twice to check that a repeated call keeps the window's original mode, which
        // native later restores.
        call("setResizeMode", "{\"mode\":\"none\"}");
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING, adjustMode());
        page.scrollTo(0, 120);
        // In none mode, a scroll to 120 leaves the page at 0. After native, the same scroll takes
        // effect.
        assertEquals(0, page.getScrollY());
        assertTrue(call("setResizeMode", "{\"mode\":\"native\"}").contains("\"success\":true"));
        assertEquals(original, adjustMode());
        page.scrollTo(0, 120);
        assertEquals(120, page.getScrollY());
        // An unknown mode is rejected with a message.
        assertTrue(call("setResizeMode", "{\"mode\":\"sideways\"}").contains("\"message\":\"Unsupported keyboard resize mode\""));
    }

    @Test
    public void theUnbuiltMethodsRejectAsUnimplemented() throws Exception {
        // Each of these four methods must reply with the UNIMPLEMENTED code.
        for (String method : List.of("getResizeMode", "setAccessoryBarVisible", "setScroll", "setStyle")) {
            assertTrue(method, call(method, "{}").contains("\"error\":{\"message\":\"not implemented\",\"code\":\"UNIMPLEMENTED\"}"));
        }
    }

    @Test
    public void theKeyboardReachesThePageAsEventsAndMetrics() {
        host.newScripts();
        // 900 px over 240 ms: both show events carry 300 dp, the bottom safe area becomes 0px
        // while the keyboard is up, and the metrics are marked visible and not animating.
        host.keyboard(900, 240);
        String shown = String.join("\n", host.newScripts());
        assertTrue(shown.contains("triggerEvent(\"keyboardWillShow\", \"window\", {\"keyboardHeight\":300})"));
        assertTrue(shown.contains("triggerEvent(\"keyboardDidShow\", \"window\", {\"keyboardHeight\":300})"));
        assertTrue(shown.contains("put('--safe-area-inset-bottom','0px')"));
        assertTrue(shown.contains("var k={keyboardHeight:300,viewportHeight:"));
        assertTrue(shown.contains(",visible:true,animating:false,"));
        // A height of 0 hides the keyboard: both hide events arrive with empty detail, and the
        // metrics report keyboardHeight 0.
        host.keyboard(0, 240);
        String hidden = String.join("\n", host.newScripts());
        assertTrue(hidden.contains("triggerEvent(\"keyboardWillHide\", \"window\", {})"));
        assertTrue(hidden.contains("triggerEvent(\"keyboardDidHide\", \"window\", {})"));
        assertTrue(hidden.contains("var k={keyboardHeight:0,"));
    }

    @Test
    public void thePageOwningTheAnimationGetsItsCurveInsteadOfFrames() throws Exception {
        // While the page owns the animation, it gets one custom event with start 0, end 300 and
        // the 240 ms duration instead of animating frames.
        call("setAnimationOwner", "{\"active\":true}");
        host.keyboard(900, 240);
        String scripts = String.join("\n", host.newScripts());
        assertTrue(scripts.contains("'doop:native-keyboard-animation',{detail:{start:0,end:300,duration:240,"));
        assertFalse(scripts.contains("visible:true,animating:true"));
        // Empty options give ownership back, so the hide sends animating frames again and no curve
        // event.
        call("setAnimationOwner", "{}");
        host.keyboard(0, 240);
        scripts = String.join("\n", host.newScripts());
        assertFalse(scripts.contains("doop:native-keyboard-animation"));
        assertTrue(scripts.contains("visible:true,animating:true"));
    }

    @Test
    public void theMeasuringPopupCountsOnlyHeightsPast64dpAsAKeyboard() {
        // the popup's visible frame is the device's part: its measured height reaches the watcher's listener
        java.util.function.IntConsumer measured = host.activity().insetsListener.heightListener;
        host.newScripts();
        // 192 px is exactly 64 dp at density 3, not past it, so no show event follows.
        measured.accept(192);
        // idle lets the posted work run before the scripts are read.
        host.idle();
        assertFalse(String.join("\n", host.newScripts()).contains("keyboardWillShow"));
        // 900 px, which is 300 dp, passes the threshold and produces both show events.
        measured.accept(900);
        host.idle();
        String shown = String.join("\n", host.newScripts());
        assertTrue(shown.contains("triggerEvent(\"keyboardWillShow\", \"window\", {\"keyboardHeight\":300})"));
        assertTrue(shown.contains("triggerEvent(\"keyboardDidShow\", \"window\", {\"keyboardHeight\":300})"));
    }
}
