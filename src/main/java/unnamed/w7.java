package unnamed;

import androidx.webkit.internal.WebViewGlueCommunicator;

import java.util.Arrays;
import java.util.HashSet;

/**
 * androidx.webkit's lazy holder of the features the installed WebView APK supports, under its
 * obfuscated name: a is the set of feature names the WebView reports (empty when no compatible
 * WebView provider is found).
 */
public final class w7 {
    public static final HashSet a = new HashSet(Arrays.asList(WebViewGlueCommunicator.getFactory().getWebViewFeatures()));

    private w7() {
    }
}
