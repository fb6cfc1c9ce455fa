package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Play services' parcel helper as its binder proxies call it: a typed value behind a presence flag. */
public final class ParcelReader {
    private ParcelReader() {
    }

    public static Parcelable readTyped(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return (Parcelable) creator.createFromParcel(parcel);
    }
}
