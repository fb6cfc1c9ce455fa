package unnamed;

import android.view.View;
import android.webkit.WebView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.getcapacitor.Bridge;

import live.doop.app.MainActivity;

/**
 * The decor view's insets listener: keeps the safe-area script current and, unless a keyboard
 * animation is running (keyboardState[0]), publishes the keyboard state. insetsValues[0] is the
 * resting viewport height in dp, the largest seen with the keyboard hidden.
 */
public final class WindowInsetsApplier implements OnApplyWindowInsetsListener {
    public final MainActivity activity;
    public final Bridge bridge;
    public final int[] insetsValues;
    public final boolean[] keyboardState;

    public WindowInsetsApplier(MainActivity activity, Bridge bridge, int[] insetsValues, boolean[] keyboardState) {
        this.activity = activity;
        this.bridge = bridge;
        this.insetsValues = insetsValues;
        this.keyboardState = keyboardState;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WebView webView = this.bridge.getWebView();
        this.activity.installDocumentStartScript(webView, insets);
        if (!this.keyboardState[0]) {
            int keyboardBottom = Math.max(0, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom);
            if (keyboardBottom == 0) {
                float density = this.activity.getResources().getDisplayMetrics().density;
                this.insetsValues[0] = Math.max(this.insetsValues[0], Math.round(webView.getHeight() / density));
            }
            this.activity.publishKeyboardState(this.bridge, insets, false, this.insetsValues[0], keyboardBottom);
        }
        return insets;
    }
}
