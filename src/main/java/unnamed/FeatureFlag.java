package unnamed;

import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public abstract class FeatureFlag {
    /**
     * Every constructed flag adds itself here, and nothing shown ever removes it.
     */
    public static final HashSet INSTANCES = new HashSet();
    /** The same set, under the name SharedUtils reads it by. */
    public static final Set<FeatureFlag> REGISTRY = INSTANCES;
    public final String name;
    public final String key;

    public FeatureFlag(String str, String str2) {
        this.name = str;
        this.key = str2;
        INSTANCES.add(this);
    }

    /**
     * Checks only for the key in WebViewFeatureHolder.WEBVIEW_APK_FEATURES; evaluate() plays no part in this result.
     */
    public boolean isEnabled() {
        String str2 = this.key;
        HashSet hashSet = WebViewFeatureHolder.WEBVIEW_APK_FEATURES;
        if (!hashSet.contains(str2)) {
            String str3 = Build.TYPE;
            // On debug builds a ":dev" variant of the key also counts.
            if (!"eng".equals(str3) && !"userdebug".equals(str3) || !hashSet.contains(str2 + ":dev")) {
                return false;
            }
        }
        return true;
    }

    public abstract boolean evaluate();
}
