package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends p1 {
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new e4(29);
    public Bundle extras;
    public my0[] entries;
    public int version;
    public q00 payload;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Every field is written between this start and the a0 call that closes it.
        int headerStart = bi1.Z(parcel, 20293);
        bi1.S(parcel, 1, this.extras);
        bi1.V(parcel, 2, this.entries, i);
        // The header declares 4 bytes, matching the single writeInt that follows.
        bi1.Y(parcel, 3, 4);
        parcel.writeInt(this.version);
        bi1.T(parcel, 4, this.payload, i);
        bi1.a0(parcel, headerStart);
    }
}
