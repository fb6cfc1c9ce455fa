/*
 * Runnable whose behaviour in run is picked by type. Its three untyped slots, argument, owner and
 * callback, mean different things per type. Type 0 performs a Capacitor HTTP plugin request and
 * resolves or rejects the call. Type 1 runs a callable and posts the result through a Handler, and
 * type 2 forwards to MessageHandler.handle. Any other type builds a bundle from a messaging
 * intent's message id, sends it through MessengerClient and counts down a latch when that task
 * completes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.getcapacitor.PluginCall;
import com.getcapacitor.plugin.CapacitorHttp;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.CountDownLatch;

public final class BackgroundTask implements Runnable {
   public final int type;
   public Object argument;
   public Object owner;
   public Object callback;

   /**
    * Slot layout for type 0: owner is the HTTP plugin, argument is the plugin call and callback is
    * the URL.
    */
   public BackgroundTask(CapacitorHttp http, PluginCall call, String url) {
      this.type = 0;
      this.owner = http;
      this.argument = call;
      this.callback = url;
   }

   @Override
   public void run() {
      int kind = this.type;
      Integer productId = null;
      Object result = null;

      switch (kind) {
         case 0: {
            PluginCall call = (PluginCall)this.argument;
            CapacitorHttp http = (CapacitorHttp)this.owner;

            try {
               // Any exception from the request becomes a rejection carrying its localized
               // message, with the exception's simple class name as the code.
               call.resolve(ArrayBoundsChecker.performRequest(call, (String)this.callback, http.getBridge()));
            } catch (Exception e) {
               call.reject(e.getLocalizedMessage(), e.getClass().getSimpleName(), e);
            } finally {
               // Runs whether the call resolved or was rejected, so this task always leaves the
               // plugin's active-request collection.
               HttpRequestAccess.activeRequests(http).remove(this);
            }

            return;
         }
         case 1: {
            try {
               result = ((ResultCallable)this.argument).call();
            } catch (Exception e) {
               // A failing callable delivers null instead of propagating, so the consumer receives
               // null for both a failure and a real null result.
               result = null;
            }

            ResultConsumer consumer = (ResultConsumer)this.callback;
            ((Handler)this.owner).post(new ResultDelivery(consumer, result));
            return;
         }
         case 2:
            MessageHandler.handle((MessageHandler)this.argument, (DialogController)this.callback, (HandlerTarget)this.owner);
            return;
         default: {
            IntentWrapper wrapper = (IntentWrapper)this.callback;
            Intent intent = wrapper.intent;
            // The message id falls back from the google.message_id extra to message_id. The same
            // lookup is repeated below for the bundle.
            String messageId = intent.getStringExtra("google.message_id");
            if (messageId == null) {
               messageId = intent.getStringExtra("message_id");
            }

            Task task;
            if (TextUtils.isEmpty(messageId)) {
               // With no message id nothing is sent. A task that has already completed is used so
               // the listener below still runs and releases the latch.
               task = Tasks.forResult(null);
            } else {
               Bundle bundle = new Bundle();
               Intent extrasIntent = wrapper.intent;
               String bundledId = extrasIntent.getStringExtra("google.message_id");
               if (bundledId == null) {
                  bundledId = extrasIntent.getStringExtra("message_id");
               }

               bundle.putString("google.message_id", bundledId);
               Intent productIntent = wrapper.intent;
               // The product id is added only when the extra exists, so getIntExtra's default of 0
               // is never stored for a missing extra.
               if (productIntent.hasExtra("google.product_id")) {
                  productId = productIntent.getIntExtra("google.product_id", 0);
               }

               if (productId != null) {
                  bundle.putInt("google.product_id", productId);
               }

               Context context = (Context)this.argument;
               bundle.putBoolean("supports_message_handled", true);
               MessengerClient messenger = MessengerClient.getInstance(context);
               int requestId;
               synchronized(messenger) {
                  // Request ids come from a counter on the shared MessengerClient. Locking that
                  // instance keeps two tasks from taking the same id.
                  requestId = messenger.nextRequestId++;
               }

               task = messenger.send(new MessengerRequest(requestId, 2, bundle, 0));
            }

            // The listener runs on success or failure, on whatever thread completes the task, and
            // receives the latch held in owner.
            task.addOnCompleteListener(InlineExecutors.IMMEDIATE, new TaskCallback(27, (CountDownLatch)this.owner));
            return;
         }
      }
   }

   /**
    * The parameter order here is argument, callback, owner, which differs from the order the
    * fields are declared in.
    */
   public BackgroundTask(Object argument, Object callback, Object owner, int type) {
      this.type = type;
      this.argument = argument;
      this.callback = callback;
      this.owner = owner;
   }

   /**
    * Type 1 with all slots null; the caller must fill argument, owner and callback before run is
    * called.
    */
   public BackgroundTask() {
      this.type = 1;
   }
}
