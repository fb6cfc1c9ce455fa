/*
 * Registers lifecycle callbacks on an activity, with the getClass calls throwing
 * NullPointerException for null arguments first.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class ActivityLifecycleRegistrar {
  public static final void registerCallbacks(Activity activity,
      Application.ActivityLifecycleCallbacks callbacks) {
    activity.getClass();
    callbacks.getClass();
    activity.registerActivityLifecycleCallbacks(callbacks);
  }
}
