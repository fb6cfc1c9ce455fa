/*
 * Listener for waitlist and media events: only onConnected must be implemented, and the other
 * callbacks default to doing nothing except that onMessage rejects a null messageType.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface MediaEventListener extends BaseListener {

  void onConnected(WaitlistEntry self);

  default void onCreated(WaitlistEntry mediaEntry) {}

  default void onStarted(WaitlistEntry mediaEntry) {}

  default void onPaused(WaitlistEntry mediaEntry) {}

  default void onResumed(WaitlistEntry mediaEntry) {}

  default void onStopped(WaitlistEntry mediaEntry) {}

  default void onError(Holder holder) {}

  default void onMessage(String messageType, LinkedHashMap message) {
    // Throws NullPointerException when messageType is null.
    messageType.getClass();
  }

  default void onAdded(WaitlistEntry mediaEntry) {}

  default void onRemoved(WaitlistEntry mediaEntry) {}

  default void onStatsReceived(ArrayList stats) {}
}
