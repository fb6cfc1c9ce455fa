/*
 * Tracks soft-keyboard inset animations on a view and mirrors them to the Capacitor web view and
 * the native composer plugin through MainActivity. The framework's onPrepare reaches the
 * one-argument onStart, which records the animation and its start height. The framework's onStart
 * reaches the two-argument onPrepare, which takes the end height from the bounds and may send the
 * whole animation curve to the page. onProgress computes the current height each frame, and onEnd
 * clears the state and publishes the final height. consumed and insetsBuffer are arrays shared
 * with the caller.
 */
package unnamed;

import android.view.View;

import java.util.List;
import java.util.Locale;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import com.getcapacitor.Bridge;

import live.doop.app.DoopNativeComposerPlugin;
import live.doop.app.MainActivity;

public final class KeyboardInsetsListener extends WindowInsetsAnimationCompat.Callback {
   public final MainActivity activity;
   public final boolean[] consumed;
   public final View view;
   public final Bridge webView;
   /**
    * insetsBuffer[0] is passed as the top value to every publishKeyboardState call.
    */
   public final int[] insetsBuffer;
   /**
    * startHeight and endHeight are pixel heights; onProgress interpolates between them.
    */
   public int startHeight;
   public int endHeight;
   /**
    * Set when the curve has been sent to the page. onProgress then stores the height in
    * keyboardEdgeHeight instead of publishing every frame.
    */
   public boolean animating;
   /**
    * The animation being tracked. The other callbacks ignore any animation that is not this one,
    * so non-IME animations have no effect.
    */
   public WindowInsetsAnimationCompat animation;
   public WindowInsetsCompat lastInsets;

   public KeyboardInsetsListener(final Bridge webView, final View view, final MainActivity activity, final int[] insetsBuffer, final boolean[] consumed) {
      // DISPATCH_MODE_STOP keeps the animation callbacks from being passed down to this view's
      // children.
      super(DISPATCH_MODE_STOP);
      this.activity = activity;
      this.consumed = consumed;
      this.view = view;
      this.webView = webView;
      this.insetsBuffer = insetsBuffer;
   }

   public final void onEnd(final WindowInsetsAnimationCompat animation) {
      if (animation == this.animation) {
         this.animation = null;
         this.consumed[0] = false;
         MainActivity activity = this.activity;
         activity.setTrackedFlag("keyboard", false);
         this.animating = false;
         View view = this.view;
         WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
         if (insets != null) {
            int top = this.insetsBuffer[0];
            int bottom = insets.getInsets(8).bottom;
            // A zero or negative IME bottom inset falls back to activity.lastKeyboardHeight, and
            // Math.max below keeps the published value at 0 or more.
            if (bottom <= 0) {
               bottom = activity.lastKeyboardHeight;
            }

            activity.publishKeyboardState(this.webView, insets, false, top, Math.max(0, bottom));
         }

         SoftKeyboardWatcher watcher = activity.insetsListener;
         if (watcher != null) {
            watcher.lastHeight = -1;
            watcher.updateKeyboardHeight();
         }

         // "Did" pairs with the "Will" event sent from the two-argument onPrepare.
         MainActivity.dispatchKeyboardEvent(activity, view, "Did");
      }

   }

   public final void onStart(final WindowInsetsAnimationCompat animation) {
      // only react to animations that involve the IME
      if ((animation.getTypeMask() & 8) != 0) {
         MainActivity activity = this.activity;
         activity.setTrackedFlag("keyboard", false);
         this.animation = animation;
         activity.setTrackedFlag("keyboard", true);
         this.animating = false;
         // consumed[0] set to true lets onProgress act; onEnd sets it back to false.
         this.consumed[0] = true;
         activity.lastKeyboardHeight = 0;
         WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this.view);
         if (insets != null) {
            // When keyboardEdgeHeight is negative, the current IME bottom inset is used as the
            // start height instead.
            int height = activity.keyboardEdgeHeight;
            if (height < 0) {
               height = insets.getInsets(8).bottom;
            }

            this.startHeight = height;
            int top = this.insetsBuffer[0];
            activity.publishKeyboardState(this.webView, insets, true, top, height);
         }
      }

   }

   public final void onProgress(final WindowInsetsCompat insets) {
      if (this.consumed[0]) {
         WindowInsetsAnimationCompat animation = this.animation;
         if (animation != null) {
            int start = this.startHeight;
            float range = (float)(this.endHeight - start);
            // Linear blend by the interpolated fraction, then rounded: with start 0, end 800 and
            // fraction 0.25, the height is 200.
            int current = Math.round(animation.getInterpolatedFraction() * range + (float)start);
            MainActivity activity = this.activity;
            DoopNativeComposerPlugin plugin = activity.composerPlugin;
            if (plugin != null) {
               plugin.keyboardEdge(current);
            }

            // When the page already has the curve, per-frame publishing is skipped and only the
            // latest height is kept on the activity.
            if (this.animating) {
               activity.keyboardEdgeHeight = current;
            } else {
               int top = this.insetsBuffer[0];
               activity.publishKeyboardState(this.webView, insets, true, top, current);
            }
         }
      }
   }

   public final void onPrepare(final WindowInsetsAnimationCompat animation, final WindowInsetsAnimationCompat.BoundsCompat insets) {
      if (animation == this.animation) {
         View view = this.view;
         WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(view);
         Insets bounds;
         // The upper bound's bottom is the end height when the IME is visible at the root;
         // otherwise the lower bound's is.
         if (rootInsets != null && rootInsets.isVisible(8)) {
            bounds = insets.getUpperBound();
         } else {
            bounds = insets.getLowerBound();
         }

         this.endHeight = bounds.bottom;
         MainActivity activity = this.activity;
         // The curve is sent only when the activity's pendingNavigation is set and the animation
         // has a positive duration.
         if (activity.pendingNavigation) {
            WindowInsetsAnimationCompat impl = animation;
            if (impl.getDurationMillis() > 0L) {
               this.animating = true;
               float density = activity.getResources().getDisplayMetrics().density;
               // sample the animation curve at 61 points for the web side
               StringBuilder builder = new StringBuilder("[");

               for(int i = 0; i <= 60; ++i) {
                  if (i > 0) {
                     builder.append(',');
                  }

                  // Point i maps to fraction i/60, so i = 30 gives 0.5. The fraction goes through
                  // the interpolator when there is one and is formatted with five decimals in the
                  // US locale, so the decimal separator is always a dot.
                  float fraction = (float)i / 60.0F;
                  float eased = fraction;
                  if (impl.getInterpolator() != null) {
                     eased = impl.getInterpolator().getInterpolation(fraction);
                  }

                  builder.append(String.format(Locale.US, "%.5f", Float.valueOf(eased)));
               }

               builder.append(']');
               // Heights are converted from pixels to density-independent units, for example 840
               // px at density 2.625 becomes 320. startedAt is wall-clock milliseconds at the time
               // of sending.
               CharSequence detail = (CharSequence)("{start:" + Math.round((float)this.startHeight / density) + ",end:" + Math.round((float)this.endHeight / density) + ",duration:" + impl.getDurationMillis() + ",startedAt:" + System.currentTimeMillis() + ",curve:" + builder + '}');
               // The detail object is wrapped in a CustomEvent dispatched on window. The result
               // callback is null, so nothing comes back to native code.
               this.webView.getWebView().evaluateJavascript("window.dispatchEvent(new CustomEvent('doop:native-keyboard-animation',{detail:" + detail + "}));", null);
            }
         }

         MainActivity.dispatchKeyboardEvent(activity, view, "Will");
      }

   }

   // WindowInsetsAnimationCompat calls onPrepare, onStart with the bounds, onProgress and onEnd in
   // that order; the first two reach the methods above that follow the same steps.
   @Override
   public final void onPrepare(final WindowInsetsAnimationCompat animation) {
      onStart(animation);
   }

   @Override
   public final WindowInsetsAnimationCompat.BoundsCompat onStart(final WindowInsetsAnimationCompat animation, final WindowInsetsAnimationCompat.BoundsCompat bounds) {
      onPrepare(animation, bounds);
      return bounds;
   }

   @Override
   public final WindowInsetsCompat onProgress(final WindowInsetsCompat insets, final List<WindowInsetsAnimationCompat> running) {
      // The insets are returned unchanged, so this callback does not consume any of them.
      onProgress(insets);
      return insets;
   }
}
