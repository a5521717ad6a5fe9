/*
 * Rebuilds p_2 objects from a Parcel in SafeParcel format, acting as a raw-typed
 * Parcelable.Creator. createFromParcel delegates to createEvent, and newArray delegates to
 * newEventArray.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.o_2;
import com.google.android.gms.measurement.internal.p_2;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EventParcelCreator implements Parcelable.Creator {
    private p_2 createEvent(Parcel parcel) {
        // validateObjectHeader returns the parcel position where this object's data ends. Stopping
        // there leaves any bytes after the object for the caller.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: null for the strings and o_2, and
        // zero for the timestamp.
        String name = null;
        o_2 params = null;
        String origin = null;
        long timestamp = 0;
        // Reads until the parcel position reaches the end value from SafeParcelReader.validateObjectHeader. Cases 2 to 5 fill
        // constructor arguments; any other value goes to SafeParcelReader.skipUnknownField.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    params = SafeParcelReader.createParcelable(parcel, header, o_2.CREATOR);
                    break;
                case 4:
                    origin = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms that reading stopped exactly at end before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor order is name, params, origin, timestamp, matching field ids 2, 3, 4 and 5.
        return new p_2(name, params, origin, timestamp);
    }

    /**
     * Returns an array of nulls of the requested size, as the Creator contract expects for
     * typed-array reads.
     */
    private static p_2[] newEventArray(int size) {
        return new p_2[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return createEvent(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return newEventArray(size);
    }
}
