/*
 * Reads the calls file line by line, fills the {media} and {base64 …} placeholders, and hands each
 * line to step, which launches an AppHost on "launch", or by default on the first other command,
 * and then maps the first word to a host call or a printout. After every line, whether it
 * succeeded or threw a RuntimeException, the runner prints the scripts the app ran in the page
 * since the last line and drains the capture answers, file-input results and toasts kept in its
 * own fields. Lines act on what earlier lines set up, since the host and those fields persist
 * across the whole file.
 */
package live.doop.app;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The start command (README): launches MainActivity under Robolectric, then plays the host's part
 * from the file named by -Dstart.calls, one line at a time, and prints what the app sends to the
 * page and, on "screen", what the native views show. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    /**
     * Null until the first line that needs an app; "launch" replaces it, and any other command
     * builds a default one first.
     */
    private AppHost host;
    // The script MainActivity.publishKeyboardState runs: the safe-area variables and the keyboard state.
    private static final Pattern KEYBOARD_STATE = Pattern.compile("inset-top','([^']*)'.*inset-right','([^']*)'.*inset-bottom','([^']*)'.*inset-left','([^']*)'.*var k=(\\{[^}]*\\});.*'doop:native-keyboard'");

    /**
     * One test method carries the whole session, so the Robolectric environment and the app's
     * state last from the first line of the calls file to the last.
     */
    @Test
    public void run() throws Exception {
        // The start.calls property must name a readable file, which is read whole before any line
        // runs.
        for (String raw : Files.readAllLines(Paths.get(System.getProperty("start.calls")))) {
            String line = raw.trim();
            // {media}: the address of the media stand-in (stubs/standin), where the page's tracks live
            if (line.contains("{media}")) line = line.replace("{media}", standin.MediaServer.start());
            // Placeholders are filled before this check, so even a comment line holding {media}
            // still calls MediaServer.start.
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // Only RuntimeExceptions are caught, so the run goes on to the next line; a checked
            // exception, such as an IOException from a {base64} file that is missing, ends the
            // whole run.
            try {
                step(base64Chunks(line));
                // the system runs the services the app started (and ends those that stopped themselves)
                if (host != null) host.runServices();
            } catch (RuntimeException e) {
                // The cause is added in parentheses only when present, so a wrapped failure shows
                // both layers on one line.
                System.out.println("! " + e + (e.getCause() == null ? "" : " (" + e.getCause() + ")"));
            }
            // Runs after a failure too, so scripts the app sent before throwing are still shown;
            // before any host exists nothing is printed here.
            if (host != null) print(host.newScripts());
            printPage();
        }
    }

    /**
     * Arrives with base64 placeholders already expanded; splitting on runs of whitespace puts the
     * command first and its arguments after, while commands that take free text cut it from the
     * whole line instead.
     */
    private void step(String line) throws Exception {
        String[] words = line.split("\\s+");
        // Each boolean is false exactly when the line holds " offline" or " no-webview" (with the
        // leading space) anywhere; intent(words) ignores these words because they hold no '='.
        if (words[0].equals("launch")) {
            host = AppHost.launch(intent(words), !line.contains(" offline"), !line.contains(" no-webview"));
            return;
        }
        // Any other command gets a default launch first, so a calls file may begin with, say,
        // "screen" and no "launch" line.
        if (host == null) host = AppHost.launch();
        switch (words[0]) {
            // Each lifecycle command drives the activity controller and is followed by host.idle
            // before the line's output is printed.
            case "intent": host.controller.newIntent(intent(words)); host.idle(); break;
            case "pause": host.controller.pause(); host.idle(); break;
            case "resume": host.controller.resume(); host.idle(); break;
            case "stop": host.controller.stop(); host.idle(); break;
            case "restart": host.controller.restart(); host.idle(); break;
            case "offline": host.network(false); break;
            case "online": host.network(true); break;
            case "wait": host.waitMillis(Long.parseLong(words[1])); break;
            case "screen": System.out.println("  screen: " + String.join(" | ", host.screen())); break;
            // The fixed offsets skip the command word and one space: "click " and "where " are 6
            // characters, "tap " 4, "type " 5 and "media-action " 13; a bare "click" throws
            // StringIndexOutOfBoundsException, which run catches and prints.
            case "click": host.click(line.substring(6)); break;
            case "page-ready": System.out.println(host.pageReady() ? "  page answered the readiness probe" : "  no readiness probe to answer"); break;
            case "page-loaded": host.pageLoaded(words[1]); break;
            case "renderer-gone": rendererGone(); break;
            case "install-webview": ShadowPageWebView.unavailable = false; break;
            case "trim": host.trimMemory(Integer.parseInt(words[1])); break;
            case "request": request(words[1]); break;
            case "started": for (Intent started : host.startedActivities()) System.out.println("  started: " + describe(started)); break;
            case "browser": host.installBrowser(words[1]); break;
            case "notifications": System.out.println("  notifications: " + String.join(" | ", host.notifications())); break;
            case "webview": System.out.println("  " + host.webViewState()); break;
            case "document-result": documentResult(words[1]); break;
            case "clipboard": System.out.println("  clipboard: " + clip(host.clipboard())); break;
            // The optional second argument defaults to 0; a word that is not a number throws
            // NumberFormatException, printed by run like any RuntimeException.
            case "keyboard": host.keyboard(Integer.parseInt(words[1]), words.length > 2 ? Long.parseLong(words[2]) : 0); break;
            case "focus": host.focus(); break;
            case "scroll": scroll(Integer.parseInt(words[1])); break;
            case "window": window(); break;
            case "tap": host.tap(line.substring(4)); break;
            case "type": host.type(line.substring(5)); break;
            case "where": System.out.println("  " + line.substring(6) + ": " + host.where(line.substring(6)).toShortString() + " on screen"); break;
            case "page-started": host.pageStarted(words[1]); break;
            case "permission": host.answerPermissions(words[1].equals("grant")); break;
            case "push": host.push(extras(words)); break;
            case "auth": host.auth(words[1]); break;
            case "page-capture": pageCapture(words); break;
            // " multiple" counts only at the very end of the line; the inputs list is handed to
            // the host and printed and emptied by printPage after the line.
            case "page-file": host.pageChoosesFile(words[1], line.endsWith(" multiple"), inputs); break;
            case "picked": picked(words); break;
            case "media": System.out.println("  media: " + (host.media().isEmpty() ? "none" : String.join("\n  media: ", host.media()))); break;
            case "media-action": host.mediaAction(line.substring(13)); break;
            case "media-tap": host.mediaTap(); break;
            case "media-button": host.mediaButton(words[1], words.length > 2 ? Long.parseLong(words[2]) : 0); break;
            // A static field of the update server, so the mode holds for every later line until
            // changed.
            case "updates": updates.UpdateServer.mode = words[1]; break;
            case "await": await(words[1]); break;
            case "follow": for (String opened : host.calls.follow()) System.out.println("  opened: " + opened); break;
            case "backend": for (String got : host.calls.backend()) System.out.println("  backend received: " + got); break;
            case "keyguard": host.calls.keyguard(words[1].equals("lock")); break;
            case "live-guest": realtime.LiveRoomServer.guest(words[1]); break;
            case "live-socket": realtime.LiveRoomServer.socket(words[1]); break;
            case "live-kick": realtime.LiveRoomServer.kick(); break;
            case "live-service": for (String got : realtime.LiveRoomServer.received()) System.out.println("  live service received: " + got); break;
            case "video": for (String seen : DiveHost.video(host)) System.out.println("  video: " + seen); break;
            case "call-audio": System.out.println("  call audio: " + DiveHost.audio()); break;
            case "ice-drop": org.webrtc.PeerConnection.dropPaths(); host.settle(); break;
            // With two arguments the call is first passed to host.calls.telecom; with fewer the
            // command only lists the current telecom calls.
            case "telecom":
                if (words.length > 2) host.calls.telecom(words[1], words[2]);
                System.out.println("  telecom calls: " + String.join(" | ", host.calls.telecomCalls()));
                break;
            case "media-store": System.out.println("  media store: " + (AppHost.mediaStore.entries().isEmpty() ? "empty" : String.join(" | ", AppHost.mediaStore.entries()))); break;
            case "cards": System.out.println("  " + String.join("\n  ", WatchHost.cards(host))); break;
            case "pip": System.out.println("  " + WatchHost.pip(host, words[1])); break;
            // Only a line whose first word matches no command gets here; one starting with '{'
            // goes whole to host.post, everything else is reported as unknown.
            default:
                if (line.startsWith("{")) host.post(line);
                else System.out.println("! unknown line");
        }
    }

    /**
     * Capture answers the host adds during page-capture; printPage prints and empties them after
     * each line.
     */
    private final List<String> captures = new java.util.ArrayList<>();
    /**
     * One array per answer the page's file inputs got, with null printed as "nothing"; printPage
     * prints and empties the list after each line.
     */
    private final List<Uri[]> inputs = new java.util.ArrayList<>();
    /**
     * How many toasts are already printed, compared with ShadowToast's running count so a line
     * prints only toasts shown since the last.
     */
    private int toasts;

    /** "page-capture camera microphone": the page asks for the camera and the microphone (getUserMedia). */
    private void pageCapture(String[] words) {
        List<String> resources = new java.util.ArrayList<>();
        for (String word : words) {
            if (word.equals("camera")) resources.add(android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE);
            if (word.equals("microphone")) resources.add(android.webkit.PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        }
        // The last permission request is compared by identity before and after: a different object
        // afterwards means the app asked Android for permissions while handling the page's
        // request.
        Object asked = Shadows.shadowOf(host.activity()).getLastRequestedPermission();
        host.pageCapture(captures, resources.toArray(new String[0]));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest now = Shadows.shadowOf(host.activity()).getLastRequestedPermission();
        if (now != asked) System.out.println("  the app asks Android for " + String.join(", ", now.requestedPermissions));
    }

    /** "picked FILE…", "picked empty" or "picked cancel": the system's file picker answers. */
    private void picked(String[] words) throws Exception {
        List<byte[]> documents = new java.util.ArrayList<>();
        // The words[1] check makes "picked cancel" give an empty list; otherwise each later word
        // is a file path or "empty" for a zero-byte document, so "picked a.jpg empty" gives two
        // documents, the file's bytes and 0 bytes.
        for (int i = 1; i < words.length && !words[1].equals("cancel"); i++) {
            documents.add(words[i].equals("empty") ? new byte[0] : Files.readAllBytes(Paths.get(words[i])));
        }
        System.out.println("  answered: " + describe(host.answerPicker(documents, inputs)));
        // listFiles gives null when the directory does not exist, which prints the heading with no
        // entries.
        java.io.File[] imports = new java.io.File(host.activity().getCacheDir(), "watch-imports").listFiles();
        StringBuilder shown = new StringBuilder("  cache/watch-imports:");
        for (java.io.File file : imports == null ? new java.io.File[0] : imports) shown.append(' ').append(file.getName()).append(" (").append(file.length()).append(" bytes)");
        System.out.println(shown);
    }

    /** What the page's capture requests and file inputs got since the last line, and new toasts. */
    private void printPage() {
        for (String answer : captures) System.out.println("  page's capture request " + answer);
        for (Uri[] files : inputs) System.out.println("  page's file input <- " + (files == null ? "nothing" : java.util.Arrays.toString(files)));
        captures.clear();
        inputs.clear();
        // Each pass raises the counter by one until it reaches the number of toasts shown, so an
        // unchanged count prints nothing.
        for (; toasts < org.robolectric.shadows.ShadowToast.shownToastCount(); toasts++) {
            System.out.println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** "push eventType=… key=value …": the data of a push. */
    private static java.util.Map<String, String> extras(String[] words) {
        // Keeps the words' order; a word with no '=' or starting with '=' is skipped, and a
        // repeated key keeps its last value.
        java.util.Map<String, String> data = new java.util.LinkedHashMap<>();
        for (String word : words) {
            int eq = word.indexOf('=');
            if (eq > 0) data.put(word.substring(0, eq), word.substring(eq + 1));
        }
        return data;
    }

    /** "intent action=doop.answer diveId=…": the action and string extras of a new intent. */
    private static Intent intent(String[] words) {
        // Starts as ACTION_MAIN so a line with no action= still has an action; the command word
        // carries no '=' and is skipped.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        for (String word : words) {
            int eq = word.indexOf('=');
            if (eq < 0) continue;
            // Example: "intent action=doop.answer diveId=7" sets the action to doop.answer and
            // adds the string extra diveId with value "7".
            if (word.startsWith("action=")) intent.setAction(word.substring(7));
            else intent.putExtra(word.substring(0, eq), word.substring(eq + 1));
        }
        return intent;
    }

    private void rendererGone() {
        WebView webView = host.activity().getBridge().getWebView();
        // Calls the app's WebViewClient directly with a detail reporting a crash at renderer
        // priority 0 and prints whether the client claimed the loss, then host.idle follows.
        boolean handled = webView.getWebViewClient().onRenderProcessGone(webView, new RenderProcessGoneDetail() {
            @Override public boolean didCrash() { return true; }
            @Override public int rendererPriorityAtExit() { return 0; }
        });
        System.out.println("  renderer loss handled: " + handled);
        host.idle();
    }

    /** "request URL": the WebView asks the app for URL; prints what the app serves, if anything. */
    private void request(String url) throws java.io.IOException {
        android.webkit.WebResourceResponse response = host.request(url);
        // A null response means the app left this URL to the network.
        if (response == null) {
            System.out.println("  served by the network (the app returned nothing)");
            return;
        }
        // The body is read as UTF-8 and, when printed, cut to 240 characters plus an ellipsis.
        String body = response.getData() == null ? "" : new String(response.getData().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        System.out.println("  served " + response.getStatusCode() + " " + response.getMimeType() + " " + response.getResponseHeaders() + ": " + (body.length() <= 240 ? body : body.substring(0, 240) + "…"));
    }

    /** "scroll Y": the page scrolls the WebView to Y, as a page does; prints where it stays. */
    private void scroll(int y) {
        WebView webView = host.activity().getBridge().getWebView();
        // host.idle runs between the scroll and the print, so the value shown is the scroll
        // position after anything the app did in response, not necessarily y.
        webView.scrollTo(0, y);
        host.idle();
        System.out.println("  page scroll: " + webView.getScrollY());
    }

    /** "window": the window's soft-input adjust mode and whether the soft keyboard is up. */
    private void window() {
        // SOFT_INPUT_MASK_ADJUST keeps the adjust bits, 0x00, 0x10, 0x20 or 0x30, which shifted
        // right by 4 index names; adjustResize, 0x10, gives names[1], "resize".
        int adjust = host.activity().getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
        String[] names = {"unspecified", "resize", "pan", "nothing"};
        InputMethodManager input = (InputMethodManager) host.activity().getSystemService(Context.INPUT_METHOD_SERVICE);
        System.out.println("  window: soft input adjust " + names[adjust >> 4] + ", soft keyboard "
            + (Shadows.shadowOf(input).isSoftInputVisible() ? "shown" : "hidden"));
    }

    /** "await ID": waits (up to 20 s) for the reply to callback ID from a plugin's own thread, printing what comes. */
    private void await(String id) throws InterruptedException {
        // 4000 tries at 5 ms of sleep each make the 20 s, not counting the time idle takes; each
        // try prints what arrived before checking, so nothing fetched is dropped.
        for (int i = 0; i < 4000; i++) {
            List<String> fresh = host.newScripts();
            print(fresh);
            // Matches the JSON text "callbackId":"ID" anywhere in the scripts of this try.
            if (String.join("\n", fresh).contains("\"callbackId\":\"" + id + "\"")) return;
            Thread.sleep(5);
            host.idle();
        }
        System.out.println("  no reply to " + id + " yet");
    }

    /** {base64 FILE [OFFSET LENGTH]} in a line: the Base64 of that file's bytes (all, or LENGTH from OFFSET). */
    private static String base64Chunks(String line) throws java.io.IOException {
        // Group 1 is the path, which holds no whitespace or '}'; groups 2 and 3 are the optional
        // offset and length, which come as a pair.
        Matcher chunk = Pattern.compile("\\{base64 ([^\\s}]+)(?: (\\d+) (\\d+))?\\}").matcher(line);
        StringBuilder out = new StringBuilder();
        while (chunk.find()) {
            byte[] bytes = Files.readAllBytes(Paths.get(chunk.group(1)));
            int from = chunk.group(2) == null ? 0 : Integer.parseInt(chunk.group(2));
            // The end is clamped to the file size: for a 12-byte file, {base64 f 4 10} encodes
            // bytes 4 to 12, eight bytes; with no range the whole file is encoded.
            int to = chunk.group(3) == null ? bytes.length : Math.min(bytes.length, from + Integer.parseInt(chunk.group(3)));
            // Base64's alphabet has no '$' or backslash, so appendReplacement puts the encoded
            // text in unchanged.
            chunk.appendReplacement(out, Base64.getEncoder().encodeToString(java.util.Arrays.copyOfRange(bytes, from, to)));
        }
        return chunk.appendTail(out).toString();
    }

    private static void print(List<String> scripts) {
        // last and again fold consecutive identical output lines: three equal scripts in a row
        // print once, followed by "(the same 2 more times)".
        String last = null;
        int again = 0;
        for (String script : scripts) {
            // Replies to Capacitor calls are never cut; other scripts longer than 240 characters
            // are cut after their newlines are flattened.
            boolean reply = script.startsWith("window.Capacitor");
            String shown = script.replaceAll("\\s*\\n\\s*", " ");
            Matcher state = KEYBOARD_STATE.matcher(shown);
            // A keyboard-state script is rewritten into its four insets and the keyboard detail,
            // and marked as a reply so it is never cut.
            if (state.find()) {
                // shown whole: the safe-area variables, then the detail of doop:native-keyboard (sent when it changed)
                reply = true;
                shown = "--safe-area-inset top " + state.group(1) + " right " + state.group(2) + " bottom " + state.group(3)
                    + " left " + state.group(4) + "; doop:native-keyboard " + state.group(5);
            }
            String line = "  page <- " + (reply || shown.length() <= 240 ? shown : shown.substring(0, 240) + "…");
            // the same script run again and again (a call's audio level every 250 ms) is counted, not repeated
            if (line.equals(last)) {
                again++;
                continue;
            }
            if (again > 0) System.out.println("  (the same " + again + " more times)");
            System.out.println(line);
            last = line;
            again = 0;
        }
        // Flushes the count for a run of repeats that ends the list.
        if (again > 0) System.out.println("  (the same " + again + " more times)");
    }

    /** "document-result URI" or "document-result cancel": the system's create-document screen answers. */
    private void documentResult(String answer) throws InterruptedException {
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // "cancel" is passed as null; written is handed to the host, and its size and Base64 are
        // printed afterwards.
        Intent request = host.answerDocument(answer.equals("cancel") ? null : answer, written);
        System.out.println("  answered: " + describe(request));
        if (!answer.equals("cancel")) {
            System.out.println("  " + answer + " holds " + written.size() + " bytes: " + Base64.getEncoder().encodeToString(written.toByteArray()));
        }
    }

    private static String clip(ClipData clip) {
        if (clip == null) return "empty";
        // The label is quoted, then each item shows its URI, or its text when it has none.
        StringBuilder shown = new StringBuilder("\"" + clip.getDescription().getLabel() + "\"");
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            shown.append(' ').append(item.getUri() != null ? item.getUri() : item.getText());
        }
        return shown.toString();
    }

    private static String describe(Intent intent) {
        // The action comes first, "null" when unset, then only the parts the intent actually
        // holds.
        StringBuilder shown = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getType() != null) shown.append(" type=").append(intent.getType());
        if (intent.getData() != null) shown.append(" data=").append(intent.getData());
        if (intent.getStringExtra(Intent.EXTRA_TITLE) != null) shown.append(" title=\"").append(intent.getStringExtra(Intent.EXTRA_TITLE)).append('"');
        if (intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class) != null) shown.append(" stream=").append(intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        if (intent.getClipData() != null) shown.append(" clip=").append(clip(intent.getClipData()));
        if ((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0) shown.append(" +read-grant");
        // An EXTRA_INTENT, as a chooser carries, is described after an arrow by this same method,
        // so nested intents print as a chain.
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        if (inner != null) shown.append(" -> ").append(describe(inner));
        return shown.toString();
    }
}
