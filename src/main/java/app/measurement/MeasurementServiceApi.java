/*
 * Binder interface for a remote measurement service. Every method may throw RemoteException, and
 * MeasurementServiceStub maps one transaction code to each of the sixteen methods. Apps are passed
 * either as a g9_2 object or as a String app id.
 */
package app.measurement;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.g9_2;
import com.google.android.gms.measurement.internal.p9_2;
import com.google.android.gms.measurement.internal.p_2;
import com.google.android.gms.measurement.internal.z8_2;

import java.util.List;

public interface MeasurementServiceApi extends IInterface {
    void syncApp(g9_2 app) throws RemoteException;

    void setProperty(z8_2 property, g9_2 app) throws RemoteException;

    void saveEntry(p9_2 entry, g9_2 app) throws RemoteException;

    void saveStandaloneEntry(p9_2 entry) throws RemoteException;

    /**
     * The stub reads the long first and then the three strings in this order, so reordering these
     * parameters changes which wire value lands where.
     */
    void updateState(long time, String key, String value, String appId) throws RemoteException;

    void registerApp(g9_2 app) throws RemoteException;

    void updateApp(g9_2 app) throws RemoteException;

    /**
     * Unlike logEvent below, the app is named by a String id followed by the origin string.
     */
    void logEventWithOrigin(p_2 event, String appId, String origin) throws RemoteException;

    void logEvent(p_2 event, g9_2 app) throws RemoteException;

    String getAppIdentifier(g9_2 app) throws RemoteException;

    List<p9_2> getEntriesForApp(String origin, String prefix, g9_2 app) throws RemoteException;

    List<z8_2> getPropertiesForApp(String origin, String prefix, boolean includeAll, g9_2 app) throws RemoteException;

    List<z8_2> getAllProperties(g9_2 app, boolean includeAll) throws RemoteException;

    /**
     * The only method that returns raw bytes; the stub writes them with writeByteArray.
     */
    byte[] encodeEvent(p_2 event, String appId) throws RemoteException;

    /**
     * String-id counterpart of getEntriesForApp; the stub reads appId, origin and prefix as three
     * strings in that order.
     */
    List<p9_2> getEntries(String appId, String origin, String prefix) throws RemoteException;

    List<z8_2> getProperties(String appId, String origin, String prefix, boolean includeAll) throws RemoteException;
}
