package live.doop.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The system WebView's reading of a file picker's result, which Robolectric leaves out (it has no
 * WebView provider): as the WebView reads it, a cancel or no data is nothing, else the picked URI.
 */
@Implements(WebChromeClient.FileChooserParams.class)
public class ShadowFileChooserParams {
    @Implementation
    protected static Uri[] parseResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return null;
        return new Uri[] {data.getData()};
    }
}
