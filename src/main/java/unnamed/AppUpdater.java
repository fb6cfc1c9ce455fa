/*
 * Installs a downloaded app update. installUpdate reads the expected version code from a cache
 * file and checks the cached APK against it and the running app. It then either opens the
 * unknown-sources settings screen or launches the package installer through a FileProvider URI,
 * and resolves the plugin call with permissionRequired. openDownloadConnection opens a
 * non-redirecting HTTP connection for a path on the update host. Checked exceptions from platform
 * calls pass through rethrowUnchecked, so callers receive them undeclared. If doop-update-version
 * or doop-update.apk is absent or unreadable, installUpdate rejects the call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.getcapacitor.PluginCall;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AppUpdater {
    public static final AtomicBoolean installInProgress = new AtomicBoolean();

    /**
     * Looks up which package installed this app, using getInstallSourceInfo on API 30 and above
     * and the older getInstallerPackageName below that. It reports an error when the installer is
     * the store package named in the literal.
     */
    public static void checkInstallSource(Context context) {
        try {
            String installingPackageName;
            if (Build.VERSION.SDK_INT >= 30) {
                installingPackageName = context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            } else {
                installingPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            }
            if ("com.android.vending".equals(installingPackageName)) {
                ErrorReporter.report("Use Google Play to update this installation.");
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws; writing throw here only lets the method end without
            // a return path.
            throw rethrowUnchecked(thrown);
        }
    }

    public static void installUpdate(Context context, PluginCall pluginCall) {
        try {
            // The install-source check runs first, so a store-managed install is reported before
            // any cache file is read.
            checkInstallSource(context);
            long parseLong;
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(context.getCacheDir(), "doop-update-version")))) {
                // The file's first line must be a decimal long. A null line or a non-number throws
                // NumberFormatException, and the catch below then rejects the call.
                parseLong = Long.parseLong(bufferedReader.readLine());
            }
            verifyDownloadedApk(context, new File(context.getCacheDir(), "doop-update.apk"), parseLong);
            JSObject jSObject = new JSObject();
            // On API 26 and above the app needs the per-app permission to install unknown apps.
            // Without it the settings screen is opened and the call resolves with
            // permissionRequired true, so the caller can retry after the user grants it. Below API
            // 26 this check is skipped.
            if (Build.VERSION.SDK_INT >= 26 && !context.getPackageManager().canRequestPackageInstalls()) {
                // FLAG_ACTIVITY_NEW_TASK
                context.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + context.getPackageName())).addFlags(268435456));
                jSObject.put("permissionRequired", true);
                pluginCall.resolve(jSObject);
                return;
            }
            // The authority must match a FileProvider declared as the package name plus
            // ".fileprovider". getUriForFile throws if the APK is not under that provider's
            // configured paths, which ends in the rejection below.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(context.getCacheDir(), "doop-update.apk"));
            // FLAG_ACTIVITY_NEW_TASK | FLAG_GRANT_READ_URI_PERMISSION
            context.startActivity(new Intent("android.intent.action.VIEW").setDataAndType(uri, "application/vnd.android.package-archive").addFlags(268435457));
            jSObject.put("permissionRequired", false);
            pluginCall.resolve(jSObject);
        } catch (Exception e) {
            // Every exception, including those rethrown unchecked by the helpers, becomes one
            // user-facing rejection with the cause attached.
            pluginCall.reject("The update could not be installed. Download it again and retry.", (String) null, e);
        }
    }

    /**
     * str is appended directly to the base URL, so it needs its own leading separator, e.g.
     * "/latest". getResponseCode sends the request, so a returned connection is already open with
     * a 200 response. Redirects are not followed, so a 3xx is handled like any other non-200: the
     * connection is closed, an error is reported and null is returned.
     */
    public static HttpURLConnection openDownloadConnection(String str) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL("https://updates.example".concat(str)).openConnection();
            httpURLConnection.setInstanceFollowRedirects(false);
            // Connect timeout is 20 s, and each read times out after 30 s.
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(30000);
            if (httpURLConnection.getResponseCode() != 200) {
                httpURLConnection.disconnect();
                ErrorReporter.report("The update is unavailable. Try again shortly.");
                return null;
            }
            return httpURLConnection;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The APK passes only if it parses, its package name equals this app's, its version code
     * equals j and is higher than the installed one, and its signer list equals the installed
     * app's. For example, with installed 41 and j 42, an archive at 42 passes the version checks,
     * while 41 or 43 fails.
     */
    public static void verifyDownloadedApk(Context context, File file, long j) {
        try {
            PackageManager packageManager = context.getPackageManager();
            int i = Build.VERSION.SDK_INT;
            // GET_SIGNING_CERTIFICATES on API 28+, GET_SIGNATURES before
            int flags = i >= 28 ? 134217728 : 64;
            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(file.getPath(), flags);
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), flags);
            if (packageArchiveInfo != null && context.getPackageName().equals(packageArchiveInfo.packageName)
                    && (i >= 28 ? packageArchiveInfo.getLongVersionCode() : packageArchiveInfo.versionCode) == j
                    && (i >= 28 ? packageArchiveInfo.getLongVersionCode() : packageArchiveInfo.versionCode)
                    > (i >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode)) {
                // Arrays.equals compares element by element in order, so the same signers in a
                // different order do not match.
                if (Arrays.equals(i >= 28 ? ConfigurableFactory.getSigningInfo(packageInfo).getApkContentsSigners() : packageInfo.signatures, i >= 28 ? ConfigurableFactory.getSigningInfo(packageArchiveInfo).getApkContentsSigners() : packageArchiveInfo.signatures)) {
                    return;
                }
                ErrorReporter.report("Update signature verification failed.");
                return;
            }
            ErrorReporter.report("This update does not match your app.");
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not,
        // propagates unchanged.
        throw (T) thrown;
    }
}
