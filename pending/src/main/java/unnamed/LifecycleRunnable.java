/*
 * Runs one of three actions on a PlayerHost's PlayerState, chosen by classId when run() is called.
 * Id 0 makes sure a PlayerSubState exists, id 1 clears the pending flag, and any other id makes
 * sure the sub-state exists and then resets it. The constructor that takes a ResetTrigger always
 * uses id 2, the reset action.
 */
package unnamed;

public final class LifecycleRunnable implements Runnable {
    public final int classId;
    public final PlayerHost host;

    // The trigger argument only selects the reset action; it is not stored.
    public LifecycleRunnable(PlayerHost playerHost, ResetTrigger resetTrigger) {
        this.classId = 2;
        this.host = playerHost;
    }

    @Override
    public final void run() {
        int i = this.classId;
        PlayerHost playerHost = this.host;
        switch (i) {
            case 0:
                PlayerState playerState = playerHost.playerState;
                if (playerState.subState == null) {
                    playerState.subState = new PlayerSubState();
                }
                PlayerSubState playerSubState = playerState.subState;
                playerSubState.getClass();
                return;
            case 1:
                playerHost.playerState.pending = false;
                return;
            default:
                // The sub-state is created here first if needed, so reset() is never called on a
                // null sub-state.
                PlayerState playerState2 = playerHost.playerState;
                if (playerState2.subState == null) {
                    playerState2.subState = new PlayerSubState();
                }
                playerState2.subState.reset();
                return;
        }
    }

    public LifecycleRunnable(PlayerHost playerHost, int i) {
        this.classId = i;
        this.host = playerHost;
    }
}
