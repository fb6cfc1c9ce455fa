/*
 * Abstract Runnable base that stores a delay in milliseconds and a repeat flag. Both fields are
 * non-final, so they can be changed after construction.
 */
package unnamed;

public abstract class TimedRunnable implements Runnable {
    public long delayMillis;
    public boolean isRepeating;

    public TimedRunnable(long delayMillis, boolean isRepeating) {
        this.delayMillis = delayMillis;
        this.isRepeating = isRepeating;
    }

}
