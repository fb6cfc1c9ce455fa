package unnamed;

import androidx.webkit.internal.WebViewGlueCommunicator;

import java.util.Arrays;
import java.util.HashSet;

/**
 * androidx.webkit's lazy holder of the features the installed WebView APK supports (its
 * ApiFeature.LAZY_HOLDER): WEBVIEW_APK_FEATURES is the set of feature names the WebView reports
 * (empty when no compatible WebView provider is found).
 */
public final class WebViewFeatureHolder {
    public static final HashSet WEBVIEW_APK_FEATURES = new HashSet(Arrays.asList(WebViewGlueCommunicator.getFactory().getWebViewFeatures()));

    private WebViewFeatureHolder() {
    }
}
