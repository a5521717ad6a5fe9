package app.di2;

import android.content.Context;

import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.PreferenceStore;
import api.remote.SensorFieldMapper;
import api.remote.SensorTagRepository;
import api.remote.UserApi;

import app.api.LocaleTranslator;
import app.api.SensorFieldsRepository;
import app.api.SensorSelection;
import app.api.SensorTagStore;
import app.api.UserQueryParams;

import app.repository.ReferenceDataCache;
import app.repository.SensorRepository;
import app.repository.SessionCache;
import app.repository.UserRepository;
import app.repository.UserRepository2;

import billing.SubscriptionRules;

/**
 * Builds repository-layer objects. Each method constructs a new instance per call, and the class
 * keeps none.
 */
public class RepositoryModule {

    /**
     * Provides a {@link SensorFieldMapper} instance.
     *
     * @param subscriptionRules a {@link SubscriptionRules} instance
     * @param userApi          a {@link UserApi} instance
     * @return a {@link SensorFieldMapper} instance
     */
    SensorFieldMapper createTrackingRepository(SubscriptionRules subscriptionRules,
                                               UserApi userApi) {
        // TrackerFactory calls this. SubscriptionRules comes before UserApi both here and in the
        // SensorFieldsRepository constructor.
        return new SensorFieldsRepository(subscriptionRules, userApi);
    }

    /**
     * Provides a {@link GatewayApi} instance.
     *
     * @param context       a {@link Context} instance
     * @param userRepository a {@link UserRepository} instance
     * @param repository    a {@link SensorRepository} instance
     * @param userApi       a {@link UserApi} instance
     * @return a {@link GatewayApi} instance
     */
    GatewayApi createStorageRepository(Context context,
                                       UserRepository userRepository,
                                       SensorRepository repository,
                                       UserApi userApi) {
        // The result is app.api.SensorRepository, written in full because the imported
        // SensorRepository is the app.repository type passed in as repository.
        return new app.api.SensorRepository(context, userRepository, repository, userApi);
    }

    /**
     * Provides a {@link UserApi} instance.
     *
     * @param context       a {@link Context} instance
     * @param userRepository a {@link UserRepository} instance
     * @param cache         a {@link ReferenceDataCache} instance
     * @param repository    a {@link app.repository.SensorRepository} instance
     * @return a {@link UserApi} instance
     */
    UserApi createNetworkRepository(Context context,
                                    app.repository.UserRepository userRepository,
                                    ReferenceDataCache cache,
                                    app.repository.SensorRepository repository) {
        // Same naming clash as above. This returns app.api.UserRepository, while userRepository is
        // the app.repository type.
        return new app.api.UserRepository(context, userRepository, cache, repository);
    }

    /**
     * Provides a {@link PreferenceStore} instance.
     *
     * @return a {@link PreferenceStore} instance
     */
    PreferenceStore createClock() {
        // Needs no dependencies. Each call yields a new UserQueryParams.
        return new UserQueryParams();
    }

    /**
     * Provides a {@link Localizer} instance.
     *
     * @param sessionCache a {@link SessionCache} instance
     * @return a {@link Localizer} instance
     */
    Localizer createCodec(SessionCache sessionCache) {
        return new LocaleTranslator(sessionCache);
    }

    /**
     * Provides a {@link SensorSelection} instance.
     *
     * @param context a {@link Context} instance
     * @return a {@link SensorSelection} instance
     */
    SensorSelection createPrefs(Context context) {
        return new SensorSelection(context);
    }

    /**
     * Provides a {@link SensorTagRepository} instance.
     *
     * @param context             a {@link Context} instance
     * @param userRepository      a {@link UserRepository} instance
     * @return a {@link SensorTagRepository} instance
     */
    SensorTagRepository createIdentity(Context context,
                                       UserRepository userRepository) {
        // userRepository here is the imported app.repository.UserRepository, not
        // api.remote.UserRepository.
        return new SensorTagStore(context, userRepository);
    }

    /**
     * Provides a {@link api.remote.UserRepository} instance.
     *
     * @param mContext      a {@link Context} instance
     * @param cache         a {@link UserRepository2} instance
     * @param mCache        a {@link SessionCache} instance
     * @return a {@link api.remote.UserRepository} instance
     */
    api.remote.UserRepository createCache(Context mContext,
                                          UserRepository2 cache,
                                          SessionCache mCache) {
        // The return type is qualified because the imported UserRepository belongs to
        // app.repository. The object built is app.api.UserRepository2.
        return new app.api.UserRepository2(mContext, cache, mCache);
    }
}
