/*
 * Pairs a peer's stage status from before an update with the peer entry that results from it.
 * equals compares both fields with ==, so two results holding equal but distinct WaitlistEntry
 * objects are unequal. hashCode calls hashCode on both fields, so a null field throws
 * NullPointerException there.
 */
package unnamed;

public final class UpdatePeerStageStatusResult {
    public final StageStatus oldStageStatus;
    public final WaitlistEntry updatedPeer;

    public UpdatePeerStageStatusResult(StageStatus oldStageStatus, WaitlistEntry updatedPeer) {
        this.oldStageStatus = oldStageStatus;
        this.updatedPeer = updatedPeer;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("UpdatePeerStageStatusResult(oldStageStatus=");
        stringBuilder.append(this.oldStageStatus);
        stringBuilder.append(", updatedPeer=");
        stringBuilder.append(this.updatedPeer);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdatePeerStageStatusResult)) {
            return false;
        }
        UpdatePeerStageStatusResult updatePeerStageStatusResult = (UpdatePeerStageStatusResult) obj;
        return this.oldStageStatus == updatePeerStageStatusResult.oldStageStatus && this.updatedPeer == updatePeerStageStatusResult.updatedPeer;
    }

    @Override
    public int hashCode() {
        return (this.oldStageStatus.hashCode() * 31) + this.updatedPeer.hashCode();
    }
}
