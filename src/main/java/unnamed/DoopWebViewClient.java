/*
 * Ties an embedded web view's page lifecycle to the hosting activity. When a page starts, it
 * resets activity state; when content becomes visible and again when loading finishes, it injects
 * a page script, asks the window to reapply insets and lets the activity check readiness. Failed
 * main-frame loads, server errors and missing static bundles on the app's hosts schedule reloads
 * through the activity. A lost renderer flags the activity and posts a task to the UI thread. The
 * first main-frame dashboard request can be answered from a stored page snapshot instead of the
 * network.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import androidx.core.view.ViewCompat;
import com.getcapacitor.Bridge;
import com.getcapacitor.BridgeWebViewClient;
import live.doop.app.DoopNativeComposerPlugin;
import live.doop.app.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class DoopWebViewClient extends BridgeWebViewClient {
    /**
     * Set once the dashboard snapshot has been tried and never cleared, so interception happens at
     * most once per client instance.
     */
    public boolean htmlInjected;
    public final MainActivity activity;

    public DoopWebViewClient(MainActivity activity, Bridge bridge) {
        super(bridge);
        this.activity = activity;
    }

    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        int stateFlags = MainActivity.DEFAULT_VALUE;
        // The script marks the document root as running in the native Android shell and sets a
        // marker cookie. It adds a style element that hides the auth back control. Once per
        // document, it installs observers that choose a light or dark system bar style from the
        // dashboard theme or the computed color scheme and push it to the Capacitor SystemBars
        // plugin. Its id check and dataset flag mean that running it again, as onPageFinished
        // does, adds no second style or listener set.
        view.evaluateJavascript("(function(){var root=document.documentElement;if(!root)return;root.setAttribute('data-doop-native-app','true');root.setAttribute('data-doop-native-platform','android');try{document.cookie='doop-native-app=1; Path=/; SameSite=Lax; Secure';}catch(e){}var style=document.getElementById('doop-native-shell');if(!style){style=document.createElement('style');style.id='doop-native-shell';style.textContent='.auth-back{display:none!important}';(document.head||root).appendChild(style);}if(root.dataset.doopSystemBarsReady!=='true'){root.dataset.doopSystemBarsReady='true';var scheduled=false,lastStyle=null;var updateSystemBars=function(){scheduled=false;var bars=window.Capacitor&&window.Capacitor.Plugins&&window.Capacitor.Plugins.SystemBars;if(!bars||!bars.setStyle)return;var theme=root.dataset.dashboardTheme;var dark=theme==='dark'||(theme!=='light'&&getComputedStyle(root).colorScheme==='dark');var next=dark?'DARK':'LIGHT';if(next===lastStyle)return;lastStyle=next;bars.setStyle({style:next}).catch(function(){lastStyle=null;});};var scheduleSystemBars=function(){if(scheduled)return;scheduled=true;requestAnimationFrame(updateSystemBars);};scheduleSystemBars();new MutationObserver(scheduleSystemBars).observe(root,{attributes:true,attributeFilter:['data-dashboard-theme','class','style']});window.addEventListener('pageshow',scheduleSystemBars);window.addEventListener('popstate',scheduleSystemBars);}})();", null);
        View decorView = this.activity.getWindow().getDecorView();
        ViewCompat.requestApplyInsets(decorView);
        super.onPageCommitVisible(view, url);
        this.activity.checkPageReady(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        FlagTracker state = this.activity.webViewState;
        if (state != null) {
            state.notifyPageFinished();
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // Flushing writes the cookies held in memory to persistent storage, so they outlive the
        // process.
        cookieManager.flush();
        view.evaluateJavascript("(function(){var root=document.documentElement;if(!root)return;root.setAttribute('data-doop-native-app','true');root.setAttribute('data-doop-native-platform','android');try{document.cookie='doop-native-app=1; Path=/; SameSite=Lax; Secure';}catch(e){}var style=document.getElementById('doop-native-shell');if(!style){style=document.createElement('style');style.id='doop-native-shell';style.textContent='.auth-back{display:none!important}';(document.head||root).appendChild(style);}if(root.dataset.doopSystemBarsReady!=='true'){root.dataset.doopSystemBarsReady='true';var scheduled=false,lastStyle=null;var updateSystemBars=function(){scheduled=false;var bars=window.Capacitor&&window.Capacitor.Plugins&&window.Capacitor.Plugins.SystemBars;if(!bars||!bars.setStyle)return;var theme=root.dataset.dashboardTheme;var dark=theme==='dark'||(theme!=='light'&&getComputedStyle(root).colorScheme==='dark');var next=dark?'DARK':'LIGHT';if(next===lastStyle)return;lastStyle=next;bars.setStyle({style:next}).catch(function(){lastStyle=null;});};var scheduleSystemBars=function(){if(scheduled)return;scheduled=true;requestAnimationFrame(updateSystemBars);};scheduleSystemBars();new MutationObserver(scheduleSystemBars).observe(root,{attributes:true,attributeFilter:['data-dashboard-theme','class','style']});window.addEventListener('pageshow',scheduleSystemBars);window.addEventListener('popstate',scheduleSystemBars);}})();", null);
        View decorView = this.activity.getWindow().getDecorView();
        ViewCompat.requestApplyInsets(decorView);
        this.activity.checkPageReady(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Clearing pageLoaded first means later readiness checks start from an unloaded state for
        // the new URL. The composer plugin, when present, is reset before the bridge handles the
        // start.
        this.activity.pageLoaded = false;
        DoopNativeComposerPlugin composer = this.activity.composerPlugin;
        if (composer != null) {
            composer.reset();
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only a failed main-frame GET counts as a page failure; subresource errors and other
        // methods pass straight to the bridge. The activity is marked loaded, a normal reload is
        // scheduled, and the connection state is shown only once there has been at least one
        // reload attempt.
        if (request.isForMainFrame() && "GET".equals(request.getMethod())) {
            this.activity.pageLoaded = true;
            MainActivity.scheduleReload(this.activity, false);
            if (this.activity.reloadAttempts > 0) {
                this.activity.showConnectionState(false);
            }
        }

        super.onReceivedError(view, request, error);
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        super.onReceivedHttpError(view, request, response);
        String host = request.getUrl().getHost();
        String path = request.getUrl().getPath();
        // Only GET requests to the app's host or its www form are considered. A main-frame status
        // of 500 or more schedules a normal reload. Any 404 on a path such as
        // /_next/static/chunk.js schedules a reload with the flag set, and every other status is
        // ignored.
        if ("GET".equals(request.getMethod()) && ("app.example".equals(host) || "www.app.example".equals(host))) {
            if (request.isForMainFrame() && response.getStatusCode() >= 500) {
                MainActivity.scheduleReload(this.activity, false);
            } else if (response.getStatusCode() == 404 && path != null && path.startsWith("/_next/static/")) {
                // A missing static bundle means the cached page is stale
                MainActivity.scheduleReload(this.activity, true);
            }
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Log.e("AppWebView", "Renderer terminated. crashed=" + detail.didCrash());
        // The pageError flag lets only the first renderer loss post the task; later calls just
        // log. Returning true tells the web view the loss was handled, so the app process is not
        // terminated.
        if (!this.activity.pageError) {
            this.activity.pageError = true;
            this.activity.runOnUiThread((Runnable)(new IndexedRunnable(12, this)));
        }

        return true;
    }

    // Serves the locally prepared dashboard page once, for the first main-frame load
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // htmlInjected is set before the snapshot is read, so only one attempt is ever made, even
        // when no snapshot is stored or its JSON lacks the policy or html field. Those cases, and
        // every other request, fall through to the bridge's normal handling. A served response
        // carries the snapshot's stored content security policy and no-store caching.
        if (!this.htmlInjected && request.isForMainFrame() && "GET".equals(request.getMethod()) && "https://app.example/dashboard?mobileApp=1".equals(request.getUrl().toString())) {
            this.htmlInjected = true;
            JSONObject page = ConnectionEvent.getLastConnection(this.activity);
            if (page != null) {
                try {
                    HashMap headers = new HashMap();
                    headers.put("Content-Security-Policy", page.getString("policy"));
                    headers.put("Cache-Control", "no-store");
                    return new WebResourceResponse("text/html", "UTF-8", 200, "OK", headers, new ByteArrayInputStream(page.getString("html").getBytes(StandardCharsets.UTF_8)));
                } catch (JSONException e) {
                }
            }
        }

        return super.shouldInterceptRequest(view, request);
    }
}
