package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.measurement.internal.o_2;
import com.google.android.gms.measurement.internal.p_2;

import q3.b_2;

/**
 * Parcelable creator for p_2. Fields missing from the parcel keep their start values, so p_2 may
 * get a null name, params or origin and a zero timestamp.
 */
public final class EventParcelCreator implements Parcelable.Creator {
    private p_2 createEvent(Parcel parcel) {
        int end = b_2.x(parcel);
        String name = null;
        o_2 params = null;
        String origin = null;
        long timestamp = 0;
        // Reads until the parcel position reaches the end value from b_2.x. Cases 2 to 5 fill
        // constructor arguments; any other value goes to b_2.w.
        while (parcel.dataPosition() < end) {
            int header = b_2.q(parcel);
            switch (b_2.k(header)) {
                case 2:
                    name = b_2.e(parcel, header);
                    break;
                case 3:
                    params = b_2.d(parcel, header, o_2.CREATOR);
                    break;
                case 4:
                    origin = b_2.e(parcel, header);
                    break;
                case 5:
                    timestamp = b_2.t(parcel, header);
                    break;
                default:
                    b_2.w(parcel, header);
                    break;
            }
        }
        b_2.j(parcel, end);
        return new p_2(name, params, origin, timestamp);
    }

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
