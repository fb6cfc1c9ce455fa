package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;

/**
 * Play services' merged SafeParcelable creator under its obfuscated name; only the kind the build
 * uses is here: 29, Play services' ConnectionInfo (ParcelableResult: 1 extras, 2 features,
 * 3 version, 4 telemetry configuration).
 */
public final class e4 implements Parcelable.Creator {
    public final int kind;

    public e4(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ai1.X(parcel);
        ParcelableResult result = new ParcelableResult();
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    result.extras = ai1.o(parcel, header);
                    break;
                case 2:
                    result.entries = (Feature[]) ai1.s(parcel, header, Feature.CREATOR);
                    break;
                case 3:
                    result.version = ai1.L(parcel, header);
                    break;
                case 4:
                    result.payload = (ConnectionTelemetryConfiguration) ai1.q(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                    break;
                default:
                    ai1.S(parcel, header);
                    break;
            }
        }
        ai1.t(parcel, end);
        return result;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableResult[size];
    }
}
