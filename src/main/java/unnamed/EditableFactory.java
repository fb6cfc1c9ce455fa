/*
 * Editable.Factory that wraps new text in a WatcherSpannable built with editableClass when that
 * static has been set. Otherwise it returns the platform's default Editable. instance and lock are
 * static members for callers that share one factory.
 */
package unnamed;

import android.text.Editable;

public final class EditableFactory extends Editable.Factory {
   public static volatile EditableFactory instance;
   public static Class editableClass;
   public static final Object lock = new Object();

   @Override
   public final Editable newEditable(CharSequence source) {
      // Read once into a local so the null check and the constructor use the same class.
      Class watcherClass = editableClass;
      Editable editable;
      if (watcherClass != null) {
         editable = new WatcherSpannable(watcherClass, source);
      } else {
         editable = super.newEditable(source);
      }

      return editable;
   }
}
