/*
 * Carries a string list k and a typed list of dj entries across a Parcel, written by writeToParcel
 * and rebuilt by the Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ej implements Parcelable {
    public static final Parcelable.Creator<ej> CREATOR = new ParcelCreator(3);
    public final ArrayList k;
    public final ArrayList l;

    public ej(Parcel parcel) {
        this.k = parcel.createStringArrayList();
        // Read second because writeToParcel writes the string list first; swapping the order would
        // misparse the data.
        this.l = parcel.createTypedArrayList(dj.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.k);
        dest.writeTypedList(this.l);
    }
}
