/*
 * Singleton that checks analytics events against EventRules before passing them to an
 * AppMeasurement, and keeps at most one listener for each supported origin. getInstance builds the
 * instance once under the class lock. For the default app it also subscribes to
 * DataCollectionChange events and puts the default collection flag in the creation bundle.
 * logEvent drops any event that fails a rule, and registerListener accepts only the "fiam",
 * "crash" and "clx" origins.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import analyticsrules.CrashListener;
import analyticsrules.EventRules;
import analyticsrules.FiamListener;

import checks.Checks;

import com.google.android.gms.measurement.AppMeasurement;

import events.EventSubscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import platform.DataCollectionChange;
import platform.PlatformApp;

public class AnalyticsImpl implements AnalyticsApi {
    /**
     * volatile so the unlocked first null check in getInstance sees a fully constructed instance.
     */
    private static volatile AnalyticsApi instance;
    private final AppMeasurement measurement;
    /**
     * Maps an origin to its listener object; only non-null listeners are stored, so a present key
     * always means a registered origin.
     */
    final Map<String, Object> listeners;

    private AnalyticsImpl(AppMeasurement appMeasurement) {
        Checks.notNull(appMeasurement);
        this.measurement = appMeasurement;
        this.listeners = new ConcurrentHashMap();
    }

    public static AnalyticsApi getInstance(PlatformApp platformApp, Context context, EventSubscriber subscriber) {
        Checks.notNull(platformApp);
        Checks.notNull(context);
        Checks.notNull(subscriber);
        Checks.notNull(context.getApplicationContext());
        // Double-checked locking: the inner check stops two threads that both saw null from
        // creating two instances.
        if (instance == null) {
            synchronized (AnalyticsImpl.class) {
                if (instance == null) {
                    // Stays empty for a non-default app, so only the default app passes a
                    // collection flag.
                    Bundle bundle = new Bundle(1);
                    if (platformApp.isDefaultApp()) {
                        // Keep measurement in sync with later data collection changes
                        subscriber.subscribe(DataCollectionChange.class, Runnable::run, event -> {
                            boolean enabled = ((DataCollectionChange) event.getPayload()).enabled;
                            // Takes the same lock as creation, so a change posted from another
                            // thread while the instance is being built waits until instance is
                            // assigned.
                            synchronized (AnalyticsImpl.class) {
                                ((AnalyticsImpl) instance).measurement.d(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", platformApp.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsImpl(AppMeasurement.b(context, bundle));
                }
            }
        }
        return instance;
    }

    private final boolean hasListener(String origin) {
        // An empty origin never counts as registered.
        return !origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null;
    }

    @Override // app.analytics.AnalyticsApi
    public void logEvent(String origin, String name, Bundle params) {
        // A null params becomes an empty Bundle, so the rule checks and prepareParams always
        // receive one.
        if (params == null) {
            params = new Bundle();
        }
        // A failing rule ends the call without logging and without any error reported to the
        // caller.
        if (!EventRules.isValidOrigin(origin)) {
            return;
        }
        if (!EventRules.isValidEvent(name, params)) {
            return;
        }
        if (!EventRules.isValidParams(origin, name, params)) {
            return;
        }
        EventRules.prepareParams(origin, name, params);
        this.measurement.logEventInternal(origin, name, params);
    }

    @Override // app.analytics.AnalyticsApi
    public AnalyticsApi.Registration registerListener(String origin, AnalyticsApi.EventCallback callback) {
        Object listener;
        Checks.notNull(callback);
        if (!EventRules.isValidOrigin(origin)) {
            return null;
        }
        // A second registration for an origin that already has a listener returns null and keeps
        // the first one.
        if (hasListener(origin)) {
            return null;
        }
        AppMeasurement appMeasurement = this.measurement;
        if ("fiam".equals(origin)) {
            listener = new FiamListener(appMeasurement, callback);
        } else {
            // Any other valid origin has no listener type, so the call falls through and returns
            // null.
            listener = ("crash".equals(origin) || "clx".equals(origin)) ? new CrashListener(appMeasurement, callback) : null;
        }
        if (listener != null) {
            this.listeners.put(origin, listener);
            // The returned handle has no members; it only signals that registration succeeded.
            return new AnalyticsApi.Registration() {
            };
        }
        return null;
    }
}
