/*
 * Reads two safe-parcel types from a Parcel and writes one of them back. createFromParcel
 * validates the object header to learn where the object ends, then loops: it reads a field header,
 * dispatches on its low 16 bits as the field id, and skips ids it has no case for. After the loop,
 * ensureAtEnd checks the final position, and the fields read, or their defaults, go to the
 * constructor. newArray picks the array type by the same kind, and the static writeToParcel lays
 * out GetServiceRequest fields under the ids the default branch reads.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * kind 0 reads and allocates ConnectionTelemetryConfiguration; every other kind reads and allocates GetServiceRequest.
 */
public final class ParcelCreator2 implements Parcelable.Creator {
    /**
     * Set once in the constructor and tested the same way in both creator methods; negative values
     * and any value other than 0 take the default branch.
     */
    public final int kind;

    public ParcelCreator2(int i) {
        this.kind = i;
    }

    /**
     * Writes GetServiceRequest fields under ids 1 to 15, with no id 9. Field 5 is written only for a non-null
     * binder; otherwise the reader keeps its null default.
     */
    public static void writeToParcel(GetServiceRequest request, Parcel parcel, int i) {
        // The position returned here is passed to ParcelWriter.a0 on the last line, after every
        // field; field 5 is wrapped in its own Z and a0 pair the same way.
        int headerStart = ParcelWriter.Z(parcel, 20293);
        int field1 = request.k;
        // Each int-sized field uses the same pattern, ParcelWriter.Y with the id and 4 followed by
        // the int itself; booleans 12 and 14 go out the same way as 1 or 0, and the reader reads
        // them back with readBoolean.
        ParcelWriter.Y(parcel, 1, 4);
        parcel.writeInt(field1);
        int field2 = request.l;
        ParcelWriter.Y(parcel, 2, 4);
        parcel.writeInt(field2);
        int field3 = request.m;
        ParcelWriter.Y(parcel, 3, 4);
        parcel.writeInt(field3);
        ParcelWriter.U(parcel, 4, request.n);
        IBinder iBinder = request.o;
        if (iBinder != null) {
            int binderStart = ParcelWriter.Z(parcel, 5);
            parcel.writeStrongBinder(iBinder);
            ParcelWriter.a0(parcel, binderStart);
        }
        // Fields 6, 10 and 11 use the same V call with the flags i, and they match the typed-array
        // reads of scopes and the two feature arrays in the default branch of createFromParcel.
        ParcelWriter.V(parcel, 6, request.p, i);
        ParcelWriter.S(parcel, 7, request.q);
        // The account in field 8 also carries the flags i; the bundle in field 7 and the strings
        // in fields 4 and 15 take none.
        ParcelWriter.T(parcel, 8, request.r, i);
        ParcelWriter.V(parcel, 10, request.s, i);
        ParcelWriter.V(parcel, 11, request.t, i);
        boolean field12 = request.u;
        ParcelWriter.Y(parcel, 12, 4);
        parcel.writeInt(field12 ? 1 : 0);
        int field13 = request.v;
        ParcelWriter.Y(parcel, 13, 4);
        parcel.writeInt(field13);
        boolean field14 = request.w;
        ParcelWriter.Y(parcel, 14, 4);
        parcel.writeInt(field14 ? 1 : 0);
        ParcelWriter.U(parcel, 15, request.x);
        ParcelWriter.a0(parcel, headerStart);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0: {
                // validateObjectHeader returns the end offset, and the loop reads field headers
                // until the data position reaches it.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Any field id missing from the parcel keeps the value set here: false, 0 or null.
                boolean field2 = false;
                boolean field3 = false;
                int field5 = 0;
                RootTelemetryConfiguration field1 = null;
                int[] field4 = null;
                int[] field6 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits as the field id, so a header whose low
                    // 16 bits are 2 goes to case 2 whatever its high bits hold; the full header is
                    // still passed to the reader calls.
                    switch ((char) header) {
                        case 1:
                            field1 = (RootTelemetryConfiguration) SafeParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
                            break;
                        case 2:
                            field2 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 4: {
                            // Int arrays are read by hand: readSize gives the byte length, and a
                            // size of 0 yields null. Otherwise createIntArray reads the array and
                            // setDataPosition moves to exactly position + size; for example, with
                            // position 100 and size 32 the next header is read at 132, however
                            // much createIntArray consumed.
                            int size = SafeParcelReader.readSize(parcel, header);
                            int position = parcel.dataPosition();
                            if (size == 0) {
                                field4 = null;
                            } else {
                                field4 = parcel.createIntArray();
                                parcel.setDataPosition(position + size);
                            }
                            break;
                        }
                        case 5:
                            field5 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 6: {
                            // Field 6 gets the same size-and-position handling as field 4.
                            int size = SafeParcelReader.readSize(parcel, header);
                            int position = parcel.dataPosition();
                            if (size == 0) {
                                field6 = null;
                            } else {
                                field6 = parcel.createIntArray();
                                parcel.setDataPosition(position + size);
                            }
                            break;
                        }
                        default:
                            // An id with no case, such as 7 in this branch, is passed over instead
                            // of failing the read.
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // ensureAtEnd checks that the position landed exactly on end, and throws if a
                // field read went past it.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The constructor arguments follow field ids 1 to 6 in order.
                return new ConnectionTelemetryConfiguration(field1, field2, field3, field4, field5, field6);
            }
            default: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Starts as an empty Bundle rather than null, which is what the constructor gets
                // when field 7 is absent.
                Bundle bundle = new Bundle();
                // Scopes and both feature arrays default to the static GetServiceRequest.EMPTY_SCOPES and GetServiceRequest.EMPTY_FEATURES when their
                // fields are absent.
                Scope[] scopes = GetServiceRequest.EMPTY_SCOPES;
                Feature[] features10 = GetServiceRequest.EMPTY_FEATURES;
                int field1 = 0;
                int field2 = 0;
                int field3 = 0;
                boolean field12 = false;
                int field13 = 0;
                boolean field14 = false;
                String field4 = null;
                IBinder binder = null;
                Account account = null;
                String field15 = null;
                // Field 11 also defaults to GetServiceRequest.EMPTY_FEATURES, because it copies features10 before the loop
                // runs.
                Feature[] features11 = features10;
                // Id 9 has no case and goes to skipUnknownField, which fits writeToParcel writing
                // nothing under that id.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            field2 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            field4 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5: {
                            // The binder uses the same size-and-position handling as the int
                            // arrays of kind 0: size 0 leaves binder null, and otherwise the
                            // position is reset to position + size after readStrongBinder. Because
                            // writeToParcel leaves out field 5 for a null binder, an absent field
                            // also gives null.
                            int size = SafeParcelReader.readSize(parcel, header);
                            int position = parcel.dataPosition();
                            if (size == 0) {
                                binder = null;
                            } else {
                                binder = parcel.readStrongBinder();
                                parcel.setDataPosition(position + size);
                            }
                            break;
                        }
                        case 6:
                            scopes = (Scope[]) SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            bundle = SafeParcelReader.createBundle(parcel, header);
                            break;
                        case 8:
                            account = (Account) SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 10:
                            features10 = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 11:
                            features11 = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 12:
                            field12 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 13:
                            field13 = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 14:
                            field14 = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            field15 = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ascending field id, 1 to 15 without 9, which is the same order
                // writeToParcel writes them in.
                return new GetServiceRequest(field1, field2, field3, field4, binder, scopes, bundle, account, features10, features11, field12, field13, field14, field15);
            }
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Tests kind the same way as createFromParcel, so the array type matches the objects this
        // creator builds for that kind.
        switch (this.kind) {
            case 0:
                return new ConnectionTelemetryConfiguration[i];
            default:
                return new GetServiceRequest[i];
        }
    }
}
