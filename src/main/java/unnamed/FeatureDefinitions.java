package unnamed;

/**
 * The holder of the WebView feature definitions (androidx.webkit's WebViewFeatureInternal):
 * SharedUtils.isFeatureSupported reads defaultFeature first so that the definitions are loaded,
 * each FeatureFlag registering itself in FeatureFlag.REGISTRY. The tree holds no definitions, so
 * there is no default feature and nothing is registered here.
 */
public final class FeatureDefinitions {
    public static final FeatureFlag defaultFeature = null;

    private FeatureDefinitions() {
    }
}
