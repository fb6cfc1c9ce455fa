package unnamed;

import live.doop.app.DoopCallReceiver;

/**
 * Tells the backend, on its own thread, that an incoming call could not be shown (call
 * notifications blocked), so the caller hears busy.
 */
public final class CallBusyTask implements Runnable {
    public final String payloadJson;
    public final int kind;

    public CallBusyTask(String payloadJson, int kind) {
        this.payloadJson = payloadJson;
        this.kind = kind;
    }

    @Override
    public void run() {
        DoopCallReceiver.reportCallEvent(payloadJson, "busy", null);
    }
}
