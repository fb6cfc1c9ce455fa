package unnamed;

import android.os.Bundle;

public final class StateUpdateRequest extends BaseRequest {
    public final ServiceOwner owner;

    public StateUpdateRequest(ServiceOwner owner, int i, Bundle bundle) {
        this.owner = owner;
        super(owner, i, bundle);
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
