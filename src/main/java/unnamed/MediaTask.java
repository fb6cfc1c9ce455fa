/*
 * A Runnable that holds three untyped slots plus json and cookie strings; kind records which
 * constructor filled the slots and how run must cast them. Kind 0 fetches a caller avatar for an
 * incoming call, crops it to a circle, caches it in memory and on disk, and posts the result to
 * the main handler. Kinds 1 to 4 forward their slots to static methods on the plugin passed in.
 * The default branch hands the strings to cordovaPluginManager.exec. Slot meanings differ by kind,
 * so each constructor and its branch in run must agree on placement.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

import live.doop.app.DoopDiveMediaPlugin;
import live.doop.app.DoopPictureDownloadsPlugin;
import live.doop.app.DoopWatchPlayerPlugin;

import org.json.JSONObject;

public final class MediaTask implements Runnable {
    /**
     * Set by each constructor: 0, 2, 4 or 5 are fixed, and the plugin constructor takes the value
     * from its caller. Any value outside 0 to 4 runs the default branch.
     */
    public final int kind;
    /**
     * This slot and the next two hold different types depending on kind. A slot whose type does
     * not match its branch in run throws ClassCastException.
     */
    public final Object second;
    public final Object third;
    public final Object first;
    public final String cookie;
    public final String json;

    public MediaTask(CapacitorMessageHandler target, String json, String cookie, String first, String third) {
        this.kind = 5;
        this.second = target;
        this.json = json;
        this.cookie = cookie;
        this.first = first;
        this.third = third;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object third = this.third;
        Object first = this.first;
        String cookie = this.cookie;
        String json = this.json;
        Object second = this.second;
        switch (kind) {
            case 0: {
                // Kind 0 slots: first is the call id, third the cache key and second the Context.
                String callId = (String)first;
                String cacheKey = (String)third;
                Context context = (Context)second;
                Bitmap roundAvatar = null;
                Bitmap avatar = null;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Parsing through UUID rejects a conversation id that is not in UUID form; the
                    // exception is caught below. toString gives the canonical form for the request
                    // path.
                    String conversationId = UUID.fromString(jsonObject.getString("conversationId")).toString();
                    // A null result moves on to the incoming-call lookup.
                    avatar = CallAvatarCache.downloadBitmap(new URL("https://service.example/api/conversations/" + conversationId + "/avatar"), cookie, 0);
                    if(avatar == null) {
                        HttpURLConnection connection = (HttpURLConnection)new URL("https://service.example/api/dives/incoming").openConnection();
                        // Redirects are not followed, so only a direct 200 is used; a 3xx response
                        // leaves avatar null.
                        connection.setInstanceFollowRedirects(false);
                        // Connect and read timeouts are 4000 ms each.
                        connection.setConnectTimeout(4000);
                        connection.setReadTimeout(4000);
                        if(cookie != null) {
                            connection.setRequestProperty("Cookie", cookie);
                        }

                        try {
                            if(connection.getResponseCode() == 200) {
                                // The body is read with a 1048576-byte limit argument and decoded
                                // as UTF-8.
                                JSONObject response = new JSONObject(new String(CallAvatarCache.readLimitedBytes(connection, 1048576), StandardCharsets.UTF_8));
                                JSONObject call = response.optJSONObject("call");
                                // The image is taken only when the current incoming call has this
                                // callId, so the picture of a different call is never used.
                                if(call != null && callId.equals(call.optString("id"))) {
                                    String imageUrl = call.optString("callerImageUrl", "");
                                    // Only absolute https URLs or server-relative paths are used;
                                    // a path such as /img/a.png is resolved against the fixed base
                                    // URL.
                                    if(imageUrl.startsWith("https://") || imageUrl.startsWith("/")) {
                                        avatar = CallAvatarCache.downloadBitmap(new URL(new URL("https://service.example"), imageUrl), cookie, 0);
                                    }
                                }
                            }
                        }
                        finally {
                            // Runs whether or not the read above succeeded or threw.
                            connection.disconnect();
                        }
                    }
                }
                catch(Exception unused_ex) {
                }

                // Any exception above (bad JSON, bad id, network) is swallowed. avatar can
                // therefore be null here, and roundAvatar then stays null.
                if(avatar != null) {
                    // The square side is the shorter edge. For 300x200, size is 200 and the
                    // translation is (-50, 0), which centres the image so that the circle trims
                    // the sides.
                    int size = Math.min(avatar.getWidth(), avatar.getHeight());
                    roundAvatar = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    BitmapShader bitmapShader = new BitmapShader(avatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    Matrix matrix = new Matrix();
                    matrix.setTranslate(((float)(size - avatar.getWidth())) / 2.0f, ((float)(size - avatar.getHeight())) / 2.0f);
                    bitmapShader.setLocalMatrix(matrix);
                    // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle's edge.
                    Paint paint = new Paint(1);
                    paint.setShader(bitmapShader);
                    // A circle of radius size/2 drawn at the centre; pixels outside it stay
                    // transparent in the ARGB_8888 bitmap.
                    new Canvas(roundAvatar).drawCircle(((float)size) / 2.0f, ((float)size) / 2.0f, ((float)size) / 2.0f, paint);
                }

                // Caching is skipped when the key computed now for callId no longer equals the key
                // captured at construction.
                if(roundAvatar != null && cacheKey.equals(CallAvatarCache.recipientConversationKey(context, callId))) {
                    CallAvatarCache.bitmapCache.put(cacheKey, new CachedBitmap(roundAvatar, System.currentTimeMillis()));
                    File cacheFile = CallAvatarCache.callAvatarFile(context, cacheKey);
                    File parentDir = cacheFile.getParentFile();
                    if(parentDir != null) {
                        try {
                            if((parentDir.isDirectory() || parentDir.mkdirs())) {
                                // The PNG is written to a temp file and then renamed, so cacheFile
                                // never holds a partly written image.
                                File tempFile = new File(parentDir, cacheKey.concat(".tmp"));
                                try(FileOutputStream outputStream = new FileOutputStream(tempFile)) {
                                    if(roundAvatar.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                                        // Closed before the rename so that every byte reaches the
                                        // file; the later close from try-with-resources does
                                        // nothing on an already closed stream.
                                        outputStream.close();
                                        if(tempFile.renameTo(cacheFile)) {
                                            // Prune the cache down to four files.
                                            File[] files = parentDir.listFiles(new CacheFileFilter());
                                            if(files != null) {
                                                // Sorted newest first by last-modified time, so
                                                // every index from 4 on is an older file. With six
                                                // files, the two oldest are deleted.
                                                Arrays.sort(files, Comparator.comparingLong(new FileLastModifiedFunction()).reversed());
                                                for(int i = 4; i < files.length; ++i) {
                                                    files[i].delete();
                                                }
                                            }
                                        }
                                        else {
                                            // The temp file is removed when the rename fails.
                                            tempFile.delete();
                                        }
                                    }
                                    else {
                                        outputStream.close();
                                    }
                                }
                            }
                        }
                        catch(IOException unused_ex) {
                        }
                    }
                }

                // Posted whether or not an avatar was made; roundAvatar is null when none was
                // made.
                IncomingCallNotifier.mainHandler.post(new DispatchRunnable3(callId, roundAvatar, context, 5));
                return;
            }
            case 1: {
                // Kinds 1 and 3 come from the plugin constructor: plugin in third, call in second,
                // extra string in first.
                DoopDiveMediaPlugin.runStartCall(((DoopDiveMediaPlugin)third), json, ((PluginCall)second), cookie, ((String)first));
                return;
            }
            case 2: {
                // Kind 2: plugin in first, call in third, file in second.
                DoopPictureDownloadsPlugin.runSave(((DoopPictureDownloadsPlugin)first), json, cookie, ((PluginCall)third), ((File)second));
                return;
            }
            case 3: {
                DoopPictureDownloadsPlugin.runStartSave(((DoopPictureDownloadsPlugin)third), json, ((PluginCall)second), cookie, ((String)first));
                return;
            }
            case 4: {
                // Kind 4: plugin in first, call in third, uri in second.
                DoopWatchPlayerPlugin.runCreate(((DoopWatchPlayerPlugin)first), ((PluginCall)third), json, cookie, ((Uri)second));
                return;
            }
            // Kind 5, built only by the CapacitorMessageHandler constructor.
            default: {
                CapacitorMessageHandler target = (CapacitorMessageHandler)second;
                String firstValue = (String)first;
                String thirdValue = (String)third;
                // Passes json, cookie, first and third to exec in that order.
                target.cordovaPluginManager.exec(json, cookie, firstValue, thirdValue);
                return;
            }
        }
    }

    /**
     * Used for kinds 1 and 3. kind is stored as given, and run casts third to the plugin type that
     * the chosen kind expects.
     */
    public MediaTask(Plugin plugin, String json, PluginCall call, String cookie, String first, int kind) {
        this.kind = kind;
        this.third = plugin;
        this.json = json;
        this.second = call;
        this.cookie = cookie;
        this.first = first;
    }

    /**
     * Kind 0: stores the call id, cache key and Context for the avatar branch.
     */
    public MediaTask(String json, String cookie, String callId, String cacheKey, Context context) {
        this.kind = 0;
        this.json = json;
        this.cookie = cookie;
        this.first = callId;
        this.third = cacheKey;
        this.second = context;
    }

    public MediaTask(DoopPictureDownloadsPlugin plugin, String json, String cookie, PluginCall call, File file) {
        this.kind = 2;
        this.first = plugin;
        this.json = json;
        this.cookie = cookie;
        this.third = call;
        this.second = file;
    }

    public MediaTask(DoopWatchPlayerPlugin plugin, PluginCall call, String json, String cookie, Uri uri) {
        this.kind = 4;
        this.first = plugin;
        this.third = call;
        this.json = json;
        this.cookie = cookie;
        this.second = uri;
    }
}
