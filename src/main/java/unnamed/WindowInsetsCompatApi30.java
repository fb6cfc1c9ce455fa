/*
 * Subclass of WindowInsetsCompatImpl that only passes the compat wrapper and the platform insets
 * to its parent constructor.
 */
package unnamed;

import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsCompatApi30 extends WindowInsetsCompatImpl {

  public WindowInsetsCompatApi30(
      WindowInsetsCompat windowInsetsCompat,
      WindowInsets windowInsets) {
    super(windowInsetsCompat, windowInsets);
  }
}
