/*
 * Loads a per-call avatar bitmap through two cache layers. One is an in-memory LruCache keyed by
 * recipient and conversation; the other is a PNG file under the no-backup files directory. Both
 * count as valid for 15 minutes (900000 ms). loadAvatar answers from cachedBitmap when it can.
 * Otherwise it queues the callback in pendingCallbacks and, for the first request per call id,
 * starts a background thread running a MediaTask. recipientConversationKey reads the call's saved
 * JSON state and returns null when the recipient is not the stored account or the state cannot be
 * read, and then nothing is loaded.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.json.JSONObject;

public abstract class CallAvatarCache {
   /**
    * Holds at most four entries, because a plain LruCache counts entries. Each entry is a
    * CachedBitmap stamped with its file's modification time.
    */
   public static final LruCache bitmapCache;
   /**
    * Call ids with a download already started; the result of add decides whether a request starts
    * a new thread.
    */
   public static final ConcurrentHashMap.KeySetView pendingCalls;
   /**
    * Callbacks waiting for a call's bitmap, one list per call id, created on first use through
    * LoadingSlot.
    */
   public static final ConcurrentHashMap pendingCallbacks;

   static {
      bitmapCache = new LruCache(4);
      pendingCalls = ConcurrentHashMap.newKeySet();
      pendingCallbacks = new ConcurrentHashMap();
   }

   public static File callAvatarFile(Context context, String name) {
      // The name is the key from recipientConversationKey, so key "a_b" maps to
      // call-avatars/a_b.png.
      File dir = new File(context.getNoBackupFilesDir(), "call-avatars");
      return new File(dir, name.concat(".png"));
   }

   public static String recipientConversationKey(Context context, String callId) {
      try {
         SharedPreferences prefs = IncomingCallNotifier.prefs(context);
         String key = "call:" + callId;
         // A missing entry falls back to an empty JSON object. getString on that object throws,
         // and the catch returns null.
         String stateJson = prefs.getString(key, "{}");
         JSONObject state = new JSONObject(stateJson);
         
         // Parsing through UUID rejects any value that is not a UUID, which also lands in the
         // catch. UUID.toString gives the normalised lower-case form.
         String recipientId = UUID.fromString(state.getString("recipientUserId"))
               .toString();
         
         // 检查接收者ID是否匹配当前用户账号
         String accountId = context.getSharedPreferences("doop-native-calls", Context.MODE_PRIVATE)
               .getString("account", "");
         
         if (!recipientId.equals(accountId)) {
            return null;
         }
         
         String conversationId = UUID.fromString(state.getString("conversationId"))
               .toString();
         
         // Both UUID strings joined by an underscore; the result serves as both the memory cache
         // key and the file name.
         return recipientId + "_" + conversationId;
      } catch (Exception e) {
         return null;
      }
   }

   public static Bitmap downloadBitmap(URL url, String cookie, int redirects) throws IOException {
      // Only HTTPS on the default port and without user info in the URL
      if ("https".equals(url.getProtocol()) && url.getUserInfo() == null
            && (url.getPort() == -1 || url.getPort() == 443)) {
         HttpURLConnection connection = (HttpURLConnection) url.openConnection();
         // Automatic redirects are turned off, so every hop goes back through the recursive call
         // and its HTTPS, port and user-info check.
         connection.setInstanceFollowRedirects(false);
         // These 4-second connect and read timeouts limit how long each hop can block.
         connection.setConnectTimeout(4000);
         connection.setReadTimeout(4000);
         // The cookie is attached only when the host equals one fixed name.
         if (cookie != null && "calls.example".equals(url.getHost())) {
            connection.setRequestProperty("Cookie", cookie);
         }
         try {
            int responseCode = connection.getResponseCode();
            // Any status other than these five redirect codes is settled here. Only a 200 with an
            // image/ content type produces a bitmap; everything else returns null.
            if (responseCode != 301 && responseCode != 302 && responseCode != 303 && responseCode != 307
                  && responseCode != 308) {
               if (responseCode == 200 && connection.getContentType() != null
                     && connection.getContentType().toLowerCase(Locale.ROOT).startsWith("image/")) {
                  // Throws an IOException once the body passes 2097152 bytes (2 MiB). The
                  // exception leaves this method after the finally block has disconnected.
                  byte[] bytes = readLimitedBytes(connection, 2097152);
                  BitmapFactory.Options options = new BitmapFactory.Options();
                  // The first pass reads only the image dimensions, which the loop needs in order
                  // to choose a sample size.
                  options.inJustDecodeBounds = true;
                  BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                  // Halve the sample size until the larger side fits in 512 px
                  options.inSampleSize = 1;
                  // Example: for a 2000x1500 image, 2000/1 and 2000/2 both exceed 512, but 2000/4
                  // is 500, so inSampleSize ends at 4. If the bounds pass fails, outWidth is -1
                  // and the loop stops at 1.
                  while (true) {
                     int maxSide = Math.max(options.outWidth, options.outHeight);
                     int sampleSize = options.inSampleSize;
                     if (maxSide / sampleSize <= 512) {
                        break;
                     }
                     options.inSampleSize = sampleSize * 2;
                  }
                  options.inJustDecodeBounds = false;
                  // Returns null if the bytes do not decode as an image.
                  return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
               }
               return null;
            }
            // Redirects are followed by hand, at most three times and without the cookie
            String location = connection.getHeaderField("Location");
            if (location == null || redirects >= 3) {
               return null;
            }
            // A relative Location value is resolved against the current URL.
            URL target = new URL(url, location);
            connection.disconnect();
            return downloadBitmap(target, null, redirects + 1);
         } finally {
            connection.disconnect();
         }
      }
      return null;
   }

   public static void loadAvatar(final Context context, final String callId, Consumer callback) {
      // A fresh cached bitmap is delivered at once on the caller's thread, without touching the
      // pending maps.
      Bitmap cachedBitmap = cachedBitmap(context, callId);
      if (cachedBitmap != null) {
         callback.accept(cachedBitmap);
         return;
      }

      String recipientConversationKey = recipientConversationKey(context, callId);
      if (recipientConversationKey == null) {
         // Calls for another account, or with unreadable state, never get a callback.
         return;
      }

      ((List) CallAvatarCache.pendingCallbacks.computeIfAbsent(callId, new LoadingSlot(0))).add(callback);
      // Only the first pending request for a call starts a download
      if (CallAvatarCache.pendingCalls.add(callId)) {
         // The saved state and the cookies are read here on the calling thread and handed to
         // MediaTask together with the key.
         SharedPreferences prefs = IncomingCallNotifier.prefs(context);
         String key = "call:" + callId;
         String stateJson = prefs.getString(key, "{}");
         final String cookies = CookieManager.getInstance().getCookie("https://calls.example");
         Thread thread = new Thread(new MediaTask(stateJson, cookies, callId, recipientConversationKey, context), "AppCallAvatar");
         thread.start();
      }
   }

   public static Bitmap cachedBitmap(Context context, String callId) {
      // Neither cache layer is consulted without a valid key.
      String conversationKey = recipientConversationKey(context, callId);
      if (conversationKey == null) {
         return null;
      }

      LruCache cache = CallAvatarCache.bitmapCache;
      CachedBitmap cached = (CachedBitmap) cache.get(conversationKey);
      long now = System.currentTimeMillis();

      // An entry counts only if its time is not in the future and is less than 15 minutes old:
      // 899999 ms ago still hits, 900000 ms ago does not.
      if (cached != null && now >= cached.timestamp && now - cached.timestamp < 900000L) {
         return cached.bitmap;
      }

      // 删除无效缓存
      cache.remove(conversationKey);
      // 检查文件缓存
      File file = callAvatarFile(context, conversationKey);
      // lastModified is 0 for a missing file, so the age is huge and the check below returns null.
      long fileAge = System.currentTimeMillis() - file.lastModified();
      if (fileAge < 0L || fileAge >= 900000L ||
          file.length() == 0L || file.length() > 2097152L) {
         cache.remove(conversationKey);
         return null;
      }

      Bitmap bitmap;
      // decodeFile gives null for an unreadable file; in that case nothing is cached and null is
      // returned.
      bitmap = BitmapFactory.decodeFile(file.getPath());
      if (bitmap != null) {
         // The entry is stamped with the file's time rather than the current time, so the memory
         // entry expires together with the file.
         CachedBitmap cacheEntry = new CachedBitmap(bitmap, file.lastModified());
         cache.put(conversationKey, cacheEntry);
      }
      return bitmap;
   }

   /**
    * Reads the whole body in 8 KiB chunks and stops before the buffer could exceed limit. With
    * limit 2097152, a body of exactly that size passes and one more byte throws.
    */
   public static byte[] readLimitedBytes(HttpURLConnection connection, int limit) throws IOException {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

      try (InputStream inputStream = connection.getInputStream()) {
         byte[] buffer = new byte[8192];
         while (true) {
            int bytesRead = inputStream.read(buffer);
            if (bytesRead == -1) {
               break;
            }
            
            // 检查是否会超过限制
            if (byteArrayOutputStream.size() + bytesRead > limit) {
               throw new IOException("Response too large");
            }
            
            byteArrayOutputStream.write(buffer, 0, bytesRead);
         }
      }
      return byteArrayOutputStream.toByteArray();
   }
}
