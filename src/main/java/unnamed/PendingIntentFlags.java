package unnamed;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Mutable flag for PendingIntent creation on API 31 and above; zero on older versions.
 */
public abstract class PendingIntentFlags {

  /**
   * FLAG_MUTABLE exists only from API 31; older builds contribute zero.
   */
  public static final int PENDING_INTENT_MUTABLE_FLAG =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
}
