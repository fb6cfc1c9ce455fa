/*
 * A safe-parcelable holding extras, a Feature array, an int version and a telemetry configuration,
 * written in that order under field ids 1 to 4 between an opening ParcelWriter.Z call and a
 * closing ParcelWriter.a0 call. Its CREATOR is a SafeParcelableCreator built with 29.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelableResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new SafeParcelableCreator(29);
    public Bundle extras;
    public Feature[] entries;
    public int version;
    public ConnectionTelemetryConfiguration payload;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.Z(parcel, 20293);
        ParcelWriter.S(parcel, 1, this.extras);
        ParcelWriter.V(parcel, 2, this.entries, i);
        ParcelWriter.Y(parcel, 3, 4);
        parcel.writeInt(this.version);
        ParcelWriter.T(parcel, 4, this.payload, i);
        ParcelWriter.a0(parcel, headerStart);
    }
}
