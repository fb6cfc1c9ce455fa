/*
 * Callback that casts its target to FlagReceiver and passes it the flag fixed at construction.
 */
package unnamed;

public final class FlagSetter implements ActionCallback {
    public final boolean flag;

    public FlagSetter(boolean flag) {
        this.flag = flag;
    }

    @Override
    public final void invoke(Object target) {
        ((FlagReceiver) target).setFlag(this.flag);
    }
}
