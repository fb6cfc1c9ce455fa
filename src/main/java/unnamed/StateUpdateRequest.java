/*
 * A BaseRequest that reports status to its owner's statusCallback: run reports SUCCESS and returns
 * true, and onError passes the given status on unchanged.
 */
package unnamed;

import android.os.Bundle;

public final class StateUpdateRequest extends BaseRequest {
    public final ServiceOwner owner;

    public StateUpdateRequest(ServiceOwner owner, int i, Bundle bundle) {
        super(owner, i, bundle);
        this.owner = owner;
    }

    @Override
    public final boolean run() {
        this.owner.statusCallback.onStatus(ErrorStatus.SUCCESS);
        return true;
    }

    @Override
    public final void onError(ErrorStatus status) {
        ServiceOwner owner = this.owner;
        owner.getClass();
        owner.statusCallback.onStatus(status);
        System.currentTimeMillis();
    }
}
