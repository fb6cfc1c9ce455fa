/*
 * Self-rescheduling Runnable that calls the target's tick on each pass and, once the measured time
 * reaches the limit, calls the target's onTimeout and then close.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.TimeoutException;

public final class TimeoutChecker implements Runnable {
  public final AbstractStream target;
  public final long startTimeMs;
  public long elapsedMs;

  public TimeoutChecker(AbstractStream target) {
    this.target = target;
    // elapsedRealtime is monotonic and counts through deep sleep, so changing the wall clock does
    // not move the deadline.
    this.startTimeMs = SystemClock.elapsedRealtime();
  }

  // Polls every 500 ms until 5 s have passed, then shuts the target down.
  @Override
  public final void run() {
    if (elapsedMs < 5000) {
      target.tick();
      // Time is measured after tick, so the next pass decides: at 5100 ms that pass takes the else
      // branch with no further tick.
      elapsedMs = SystemClock.elapsedRealtime() - startTimeMs;
      ((Handler) target.handler).postDelayed(this, 500);
    } else {
      TimeoutListener listener = (TimeoutListener) target.timeout;
      new TimeoutException();
      // getClass throws NullPointerException if target.timeout is null, before onTimeout or close
      // run.
      listener.getClass();
      target.onTimeout();
      target.close();
    }
  }
}
