/*
 * Server side of the measurement service binder. The constructor passes the interface name to
 * j1_2, and i decodes each incoming transaction by code into one call on the MeasurementServiceApi
 * methods that a subclass implements.
 */
package app.measurement;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.s_2;
import com.google.android.gms.measurement.internal.g9_2;
import com.google.android.gms.measurement.internal.p9_2;
import com.google.android.gms.measurement.internal.p_2;
import com.google.android.gms.measurement.internal.z8_2;

import java.util.List;

public abstract class MeasurementServiceStub extends j1_2 implements MeasurementServiceApi {
    public MeasurementServiceStub() {
        // Fixed interface name handed to j1_2, identifying this service contract.
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    protected final boolean i(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // The event is read before the app, matching the parameter order of logEvent.
                logEvent(s_2.a(data, p_2.CREATOR), s_2.a(data, g9_2.CREATOR));
                reply.writeNoException();
                break;
            case 2:
                setProperty(s_2.a(data, z8_2.CREATOR), s_2.a(data, g9_2.CREATOR));
                reply.writeNoException();
                break;
            case 4:
                registerApp(s_2.a(data, g9_2.CREATOR));
                reply.writeNoException();
                break;
            case 5:
                // Two strings follow the event, and they fill appId then origin.
                logEventWithOrigin(s_2.a(data, p_2.CREATOR), data.readString(), data.readString());
                reply.writeNoException();
                break;
            case 6:
                updateApp(s_2.a(data, g9_2.CREATOR));
                reply.writeNoException();
                break;
            case 7:
                // List results are written after the status with writeTypedList, so each element
                // uses its own Parcelable writing.
                List allProperties = getAllProperties(s_2.a(data, g9_2.CREATOR), s_2.e(data));
                reply.writeNoException();
                reply.writeTypedList(allProperties);
                break;
            case 9:
                byte[] encoded = encodeEvent(s_2.a(data, p_2.CREATOR), data.readString());
                reply.writeNoException();
                reply.writeByteArray(encoded);
                break;
            case 10:
                // The long is read first, then three strings fill key, value and appId in that
                // order.
                updateState(data.readLong(), data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                break;
            case 11:
                String appIdentifier = getAppIdentifier(s_2.a(data, g9_2.CREATOR));
                reply.writeNoException();
                reply.writeString(appIdentifier);
                break;
            case 12:
                saveEntry(s_2.a(data, p9_2.CREATOR), s_2.a(data, g9_2.CREATOR));
                reply.writeNoException();
                break;
            case 13:
                saveStandaloneEntry(s_2.a(data, p9_2.CREATOR));
                reply.writeNoException();
                break;
            case 14:
                // The g9_2 is read last, after the two strings and the flag.
                List appProperties = getPropertiesForApp(data.readString(), data.readString(), s_2.e(data), s_2.a(data, g9_2.CREATOR));
                reply.writeNoException();
                reply.writeTypedList(appProperties);
                break;
            case 15:
                List properties = getProperties(data.readString(), data.readString(), data.readString(), s_2.e(data));
                reply.writeNoException();
                reply.writeTypedList(properties);
                break;
            case 16:
                List appEntries = getEntriesForApp(data.readString(), data.readString(), s_2.a(data, g9_2.CREATOR));
                reply.writeNoException();
                reply.writeTypedList(appEntries);
                break;
            case 17:
                // Three strings read in order become appId, origin and prefix.
                List entries = getEntries(data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                reply.writeTypedList(entries);
                break;
            case 18:
                syncApp(s_2.a(data, g9_2.CREATOR));
                reply.writeNoException();
                break;
            default:
                // Unhandled codes return false without writing to reply; every handled code falls
                // through to return true.
                return false;
        }
        return true;
    }
}
