/*
 * Ties a stream event callback to a StreamSource's manager. The constructor creates a handler and
 * a callback and registers the callback through a HandlerExecutor built on that handler. release
 * undoes this by unregistering the callback and dropping every pending message and callback on the
 * handler.
 */
package unnamed;

import android.os.Handler;

public final class StreamEventRegistration {
   public final StreamEventCallback callback;
   public final Handler handler;
   public final StreamSource device;

   public StreamEventRegistration(StreamSource device) {
	   this.device = device;
	   this.handler = MessageTags.createHandler(null);
	   this.callback = new StreamEventCallback(this);

    HandlerExecutor executor = new HandlerExecutor(2, this.handler);
    device.manager.registerStreamEventCallback(executor, this.callback);
   }

   public static void release(StreamEventRegistration registration) {
	   StreamEventCallback callback = registration.callback;
      registration.device.manager.unregisterStreamEventCallback(callback);
      registration.handler.removeCallbacksAndMessages((Object)null);
   }
}
