/*
 * Supplies a SmartMeterPresenter from AppFeaturesModule.provideStorageFeature, handing it eight
 * resolved dependencies: Application, SettingsStore, GatewayApi, SensorFieldMapper, UserApi,
 * SensorTagRepository, Localizer and SensorSelection. Its shape matches
 * ProvideMediaFeatureFactory, and only the module method and the result type differ. The providers
 * are kept unresolved until get(), which reads them all on every call.
 */
package app.di2;

import android.app.Application;
import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.SensorFieldMapper;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import app.adddevice2.SmartMeterPresenter;
import app.api.SensorSelection;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class ProvideStorageFeatureFactory implements Provider<SmartMeterPresenter> {
  private final AppFeaturesModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  private final Provider<GatewayApi> repositoryProvider;

  private final Provider<SensorFieldMapper> cacheProvider;

  private final Provider<UserApi> storeProvider;

  /**
   * Passed sixth, ahead of the Localizer. ProvideSyncFeatureFactory passes these two the other way
   * round, so copying an argument list between the two factories would swap them.
   */
  private final Provider<SensorTagRepository> observerProvider;

  private final Provider<Localizer> listenerProvider;

  private final Provider<SensorSelection> policyProvider;

  public ProvideStorageFeatureFactory(AppFeaturesModule module, Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider, Provider<GatewayApi> repositoryProvider,
      Provider<SensorFieldMapper> cacheProvider, Provider<UserApi> storeProvider,
      Provider<SensorTagRepository> observerProvider, Provider<Localizer> listenerProvider,
      Provider<SensorSelection> policyProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.cacheProvider = cacheProvider;
    this.storeProvider = storeProvider;
    this.observerProvider = observerProvider;
    this.listenerProvider = listenerProvider;
    this.policyProvider = policyProvider;
  }

  public static ProvideStorageFeatureFactory create(AppFeaturesModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsProvider,
      Provider<GatewayApi> repositoryProvider, Provider<SensorFieldMapper> cacheProvider,
      Provider<UserApi> storeProvider, Provider<SensorTagRepository> observerProvider,
      Provider<Localizer> listenerProvider, Provider<SensorSelection> policyProvider) {
    return new ProvideStorageFeatureFactory(module, applicationProvider, settingsProvider, repositoryProvider, cacheProvider, storeProvider, observerProvider, listenerProvider, policyProvider);
  }

  public static SmartMeterPresenter provideInstance(AppFeaturesModule module,
      Application application, SettingsStore settings, GatewayApi repository, SensorFieldMapper cache,
      UserApi store, SensorTagRepository observer, Localizer listener, SensorSelection policy) {
    // checkNotNull converts a null from provideStorageFeature into a NullPointerException with
    // this message, and any non-null SmartMeterPresenter passes through as is.
    return Preconditions.checkNotNull(module.provideStorageFeature(application, settings, repository, cache, store, observer, listener, policy), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SmartMeterPresenter get() {
    // Arguments are evaluated left to right, so application is resolved first and policy last. If
    // one provider throws, the later providers and provideStorageFeature are not reached. Two
    // calls resolve all eight providers twice.
    return provideInstance(module, applicationProvider.get(), settingsProvider.get(), repositoryProvider.get(), cacheProvider.get(), storeProvider.get(), observerProvider.get(), listenerProvider.get(), policyProvider.get());
  }
}
