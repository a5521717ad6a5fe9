/*
 * Builds the AddDeviceView: get resolves nine dependencies, proxyProvide hands them to
 * ServiceModule2.createCoordinator, and the result is null-checked before it is returned. No other
 * factory here takes as many inputs. The GatewayApi and SensorFieldMapper types match what
 * ContextFactory and TrackerFactory produce. The UserApi, Localizer, SensorTagRepository and
 * UserRepository types match RepositoryModule's createNetworkRepository, createCodec,
 * createIdentity and createCache. Nothing is cached, so each get asks all nine Providers again.
 */
package app.di2;

import android.app.Application;

import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.SensorFieldMapper;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import api.remote.UserRepository;

import app.ui.adddevice.AddDeviceView;

import billing.SubscriptionRules;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import prefs.SettingsStore;

/**
 * Supplies an AddDeviceView from ServiceModule2.createCoordinator, which takes nine dependencies,
 * each held as a Provider field.
 */
public final class ServicesFactory implements Provider {

    private final ServiceModule2 module;
    private final Provider<Application> application;
    private final Provider<SettingsStore> settingsStore;
    private final Provider<UserApi> userApi;
    /**
     * This is the same SensorFieldMapper type that ClientFactory needs and TrackerFactory
     * supplies. It is the one input JobFactory does not take; the other eight inputs are the same
     * in both factories, and here this one is inserted right after userApi.
     */
    private final Provider<SensorFieldMapper> sensorFieldMapper;
    private final Provider<GatewayApi> gatewayApi;
    private final Provider<Localizer> localizer;
    private final Provider<SensorTagRepository> sensorTagRepository;
    /**
     * This is api.remote.UserRepository, which RepositoryModule.createCache builds, not the
     * app.repository type that ContextFactory uses.
     */
    private final Provider<UserRepository> userRepository;
    private final Provider<SubscriptionRules> subscriptionRules;

    /**
     * Only stores the module and the nine Provider fields. No dependency is fetched until get() runs.
     */
    public ServicesFactory(ServiceModule2 module,
                           Provider<Application> application,
                           Provider<SettingsStore> settingsStore,
                           Provider<UserApi> userApi,
                           Provider<SensorFieldMapper> sensorFieldMapper,
                           Provider<GatewayApi> gatewayApi,
                           Provider<Localizer> localizer,
                           Provider<SensorTagRepository> sensorTagRepository,
                           Provider<UserRepository> userRepository,
                           Provider<SubscriptionRules> subscriptionRules) {
        this.module = module;
        this.application = application;
        this.settingsStore = settingsStore;
        this.userApi = userApi;
        this.sensorFieldMapper = sensorFieldMapper;
        this.gatewayApi = gatewayApi;
        this.localizer = localizer;
        this.sensorTagRepository = sensorTagRepository;
        this.userRepository = userRepository;
        this.subscriptionRules = subscriptionRules;
    }

    /**
     * Does nothing beyond calling the constructor, so both paths give identical factories.
     */
    public static ServicesFactory create(ServiceModule2 module,
                                         Provider<Application> application,
                                         Provider<SettingsStore> settingsStore,
                                         Provider<UserApi> userApi,
                                         Provider<SensorFieldMapper> sensorFieldMapper,
                                         Provider<GatewayApi> gatewayApi,
                                         Provider<Localizer> localizer,
                                         Provider<SensorTagRepository> sensorTagRepository,
                                         Provider<UserRepository> userRepository,
                                         Provider<SubscriptionRules> subscriptionRules) {
        // Arguments keep the constructor's order, with sensorFieldMapper fourth, after userApi.
        // All ten parameter types differ, so a misordered call does not compile.
        return new ServicesFactory(module, application, settingsStore, userApi, sensorFieldMapper, gatewayApi, localizer, sensorTagRepository, userRepository, subscriptionRules);
    }

    /**
     * Static form taking already resolved values, so an AddDeviceView can be built without a
     * factory. The arguments go to createCoordinator in its declared order, and the result then
     * goes through Preconditions.checkNotNull.
     */
    public static AddDeviceView proxyProvide(ServiceModule2 instance,
                                             Application application,
                                             SettingsStore settingsStore,
                                             UserApi userApi,
                                             SensorFieldMapper sensorFieldMapper,
                                             GatewayApi gatewayApi,
                                             Localizer localizer,
                                             SensorTagRepository sensorTagRepository,
                                             UserRepository userRepository,
                                             SubscriptionRules subscriptionRules) {
        // If createCoordinator returns null, checkNotNull throws NullPointerException carrying the
        // message, so callers never receive a null view.
        return Preconditions.checkNotNull(instance.createCoordinator(application, settingsStore, userApi, sensorFieldMapper, gatewayApi, localizer, sensorTagRepository, userRepository, subscriptionRules), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Overrides the raw Provider's get with a covariant AddDeviceView return type, so code holding
     * this class gets the typed result without a cast.
     */
    @Override
    public AddDeviceView get() {
        // The nine get calls run left to right in the order createCoordinator expects. A Provider
        // that throws stops the rest, and no view is built.
        return proxyProvide(module, application.get(), settingsStore.get(), userApi.get(), sensorFieldMapper.get(), gatewayApi.get(), localizer.get(), sensorTagRepository.get(), userRepository.get(), subscriptionRules.get());
    }
}
