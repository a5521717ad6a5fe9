/*
 * Supplies an AddSensorPresenter from AppFeaturesModule.provideSyncFeature, which takes nine
 * dependencies: the eight used by ProvideMediaFeatureFactory plus an api.remote.UserRepository.
 * Construction only stores the providers. get() resolves all nine on each call, and
 * provideInstance rejects a null result.
 */
package app.di2;

import android.app.Application;
import adddevice.AddSensorPresenter;
import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.SensorFieldMapper;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import api.remote.UserRepository;
import app.api.SensorSelection;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class ProvideSyncFeatureFactory implements Provider<AddSensorPresenter> {
  private final AppFeaturesModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  private final Provider<GatewayApi> repositoryProvider;

  private final Provider<SensorFieldMapper> cacheProvider;

  private final Provider<UserApi> storeProvider;

  /**
   * create(), the constructor, provideInstance and get() all keep the Localizer before the
   * SensorTagRepository, which is the order passed to provideSyncFeature and the reverse of
   * ProvideMediaFeatureFactory and ProvideStorageFeatureFactory.
   */
  private final Provider<Localizer> listenerProvider;

  private final Provider<SensorTagRepository> observerProvider;

  private final Provider<SensorSelection> policyProvider;

  /**
   * The one dependency this factory has beyond those of ProvideMediaFeatureFactory. Its type is
   * api.remote.UserRepository, which CreateCacheFactory produces.
   */
  private final Provider<UserRepository> sessionProvider;

  public ProvideSyncFeatureFactory(AppFeaturesModule module, Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider, Provider<GatewayApi> repositoryProvider,
      Provider<SensorFieldMapper> cacheProvider, Provider<UserApi> storeProvider,
      Provider<Localizer> listenerProvider, Provider<SensorTagRepository> observerProvider,
      Provider<SensorSelection> policyProvider, Provider<UserRepository> sessionProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.cacheProvider = cacheProvider;
    this.storeProvider = storeProvider;
    this.listenerProvider = listenerProvider;
    this.observerProvider = observerProvider;
    this.policyProvider = policyProvider;
    this.sessionProvider = sessionProvider;
  }

  public static ProvideSyncFeatureFactory create(AppFeaturesModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsProvider,
      Provider<GatewayApi> repositoryProvider, Provider<SensorFieldMapper> cacheProvider,
      Provider<UserApi> storeProvider, Provider<Localizer> listenerProvider,
      Provider<SensorTagRepository> observerProvider, Provider<SensorSelection> policyProvider,
      Provider<UserRepository> sessionProvider) {
    return new ProvideSyncFeatureFactory(module, applicationProvider, settingsProvider, repositoryProvider, cacheProvider, storeProvider, listenerProvider, observerProvider, policyProvider, sessionProvider);
  }

  public static AddSensorPresenter provideInstance(AppFeaturesModule module,
      Application application, SettingsStore settings, GatewayApi repository,
      SensorFieldMapper cache, UserApi store, Localizer listener, SensorTagRepository observer,
      SensorSelection policy, UserRepository session) {
    // A null from provideSyncFeature becomes a NullPointerException carrying this message, so an
    // AddSensorPresenter returned here is never null.
    return Preconditions.checkNotNull(module.provideSyncFeature(application, settings, repository, cache, store, listener, observer, policy, session), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AddSensorPresenter get() {
    // The ten arguments are evaluated left to right, so the providers are asked from application
    // to session, and if one throws, the later providers and provideSyncFeature are skipped. No
    // value is cached, so each get() repeats all nine lookups.
    return provideInstance(module, applicationProvider.get(), settingsProvider.get(), repositoryProvider.get(), cacheProvider.get(), storeProvider.get(), listenerProvider.get(), observerProvider.get(), policyProvider.get(), sessionProvider.get());
  }
}
