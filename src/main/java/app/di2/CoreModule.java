/*
 * Builds core repositories and caches, with each provide method constructing a new object from its
 * arguments and keeping no state between calls, so any sharing of one instance is up to whatever
 * calls these methods. ProvideInitializerFactory, ProvideSourceAdapterFactory and
 * ProvideSourceLoaderFactory reach three of these methods through their get().
 */
package app.di2;

import app.api2.ApiSelector;
import app.network.AuthInterceptor;
import app.repository.ReferenceDataCache;
import app.repository.SensorRepository;
import app.repository.SessionCache;
import app.repository.UserRepository;
import app.repository.UserRepository2;
import billing.SubscriptionRules;
import license.checks.SubscriptionChecker;
import prefs.SettingsStore;

public class CoreModule {

    SensorRepository provideSourceAdapter(ApiSelector apiSelector) {
        return new SensorRepository(apiSelector);
    }

    UserRepository provideSourceLoader(ApiSelector apiSelector) {
        return new UserRepository(apiSelector);
    }

    ReferenceDataCache provideInitializer() {
        return new ReferenceDataCache();
    }

    /**
     * The caller receives the SubscriptionChecker only through the SubscriptionRules type.
     */
    SubscriptionRules provideParser() {
        return new SubscriptionChecker();
    }

    SessionCache provideCounterHelper() {
        return new SessionCache();
    }

    UserRepository2 provideCounter(ApiSelector apiSelector, SettingsStore settings,
            AuthInterceptor interceptor) {
        return new UserRepository2(apiSelector, settings, interceptor);
    }
}
