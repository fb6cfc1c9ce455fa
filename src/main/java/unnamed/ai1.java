package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Play services' SafeParcelReader under the obfuscated name its creators call. */
public final class ai1 {
    private ai1() {
    }

    /** validateObjectHeader: the end of the object's fields. */
    public static int X(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static Parcelable q(Parcel parcel, int header, Parcelable.Creator creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }

    public static Object[] s(Parcel parcel, int header, Parcelable.Creator creator) {
        return SafeParcelReader.createTypedArray(parcel, header, creator);
    }

    public static boolean K(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static int L(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static int M(Parcel parcel, int header) {
        return SafeParcelReader.readSize(parcel, header);
    }

    public static String r(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static Bundle o(Parcel parcel, int header) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static void S(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    /** ensureAtEnd: the reader stands at the object's end. */
    public static void t(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }
}
