/*
 * Rebuilds a ParcelableResult from a SafeParcelable-encoded parcel. It validates the object
 * header, reads fields by id until the object's end position, then checks that reading stopped
 * exactly at that end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Play services' merged SafeParcelable creator; only the kind the build uses is here:
 * 29, Play services' ConnectionInfo (ParcelableResult: 1 extras, 2 features,
 * 3 version, 4 telemetry configuration).
 */
public final class SafeParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public SafeParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ParcelableResult result = new ParcelableResult();
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The cast to char keeps the header's low 16 bits, which hold the field id. The full
            // header is still passed on, so the reader can find the field's length.
            switch ((char) header) {
                case 1:
                    result.extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    result.entries = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 3:
                    result.version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    result.payload = (ConnectionTelemetryConfiguration) SafeParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their length, so a parcel that carries extra
                    // fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return result;
    }

    @Override
    public final Object[] newArray(int size) {
        // Gives a typed ParcelableResult array, as Parcelable.Creator requires.
        return new ParcelableResult[size];
    }
}
