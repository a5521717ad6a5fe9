/*
 * Contract for logging named events with a Bundle of parameters under an origin, and for
 * registering per-origin event callbacks.
 */
package app.analytics;

import android.os.Bundle;

public interface AnalyticsApi {

    public interface EventCallback {
        void onEvent(int id, Bundle extras);
    }

    public interface Registration {
    }

    void logEvent(String origin, String name, Bundle params);

    Registration registerListener(String origin, EventCallback callback);
}
