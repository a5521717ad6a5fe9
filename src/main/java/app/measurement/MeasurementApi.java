/*
 * Contract of a measurement client: events logged with an origin, user properties (plain,
 * conditional and filtered by prefix), screen and app identifiers, ad-unit exposure timing, and a
 * data-collection switch.
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
    long generateEventId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    String getAppInstanceId();

    String getGmpAppId();

    void setUserProperty(String origin, String name, Bundle value);

    int getMaxUserProperties(String appId);

    void logEvent(String origin, String name, Bundle params);

    void beginAdUnitExposure(String adUnitId);

    void endAdUnitExposure(String adUnitId);

    void registerOnMeasurementEventListener(MeasurementEventListener listener);

    void setConditionalUserPropertyBundle(Bundle conditionalUserProperty);

    void setDataCollectionEnabled(boolean enable);

    List<Bundle> getConditionalUserProperties(String origin, String propertyNamePrefix);

    /**
     * Takes prefix then origin, the reverse of getConditionalUserProperties. Both are String, so
     * swapping them still compiles.
     */
    Map<String, Object> getUserProperties(String propertyNamePrefix, String origin, boolean includeInternal);
}
