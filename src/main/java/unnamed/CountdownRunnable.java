/*
 * Publishes value to the target's queue tail depending on the target's shared cursor. Mode 0
 * publishes only when the cursor is already zero and leaves it unchanged. Any other mode counts
 * the cursor down first. Example: with cursor 2, two runs in a non-zero mode publish only on the
 * second.
 */
package unnamed;

public final class CountdownRunnable implements Runnable {
    public final ViewTintHelper target;
    public final int mode;
    public final Object value;

    public CountdownRunnable(ViewTintHelper target, int mode, Object value) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                if (this.target.cursor == 0) {
                    this.target.setQueueTail(this.value);
                }
                break;
            default:
                // Decrements the cursor and publishes the value once it reaches zero.
                if (--this.target.cursor == 0) {
                    this.target.setQueueTail(this.value);
                }
        }
    }
}
