/*
 * Runnable that carries a pending plugin call and its context so one of two static plugin methods
 * can run later. When action is 0 it runs applyCameraStop, and for any other value it runs
 * completeCameraEnable, with the same four arguments in both cases.
 */
package unnamed;

import com.getcapacitor.PluginCall;
import live.doop.app.DoopOpenDivePlugin;

public final class DivePluginTask implements Runnable {
  /**
   * Selects the branch in run; only 0 is tested, so every non-zero value takes the enable path.
   */
  public final int action;
  public final MeetingClient argument;
  public final VideoError transaction;
  public final PluginCall callback;
  public final DoopOpenDivePlugin plugin;

  public DivePluginTask(
      VideoError diveTransaction,
      PluginCall pendingCall,
      DoopOpenDivePlugin doopOpenDivePlugin,
      MeetingClient meetingClient,
      int i) {
    this.action = i;
    this.transaction = diveTransaction;
    this.callback = pendingCall;
    this.plugin = doopOpenDivePlugin;
    this.argument = meetingClient;
  }

  @Override
  public final void run() {
    int i = this.action;
    MeetingClient meetingClient = this.argument;
    DoopOpenDivePlugin doopOpenDivePlugin = this.plugin;
    PluginCall pendingCall = this.callback;
    VideoError diveTransaction = this.transaction;
    switch (i) {
      case 0:
        DoopOpenDivePlugin.applyCameraStop(diveTransaction, pendingCall, doopOpenDivePlugin, meetingClient);
        break;
      default:
        DoopOpenDivePlugin.completeCameraEnable(
            diveTransaction, pendingCall, doopOpenDivePlugin, meetingClient);
        break;
    }
  }
}
