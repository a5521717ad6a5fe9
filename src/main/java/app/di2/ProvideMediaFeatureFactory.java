/*
 * Supplies an AddInverterPresenter by resolving eight dependencies, from Application through
 * SensorSelection, and passing them to AppFeaturesModule.provideMediaFeature. The constructor and
 * create() only store the providers. get() resolves all of them on each call, and provideInstance
 * rejects a null result. ProvideStorageFeatureFactory takes the same eight types in the same
 * order.
 */
package app.di2;

import android.app.Application;
import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.SensorFieldMapper;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import app.adddevice.AddInverterPresenter;
import app.api.SensorSelection;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class ProvideMediaFeatureFactory implements Provider<AddInverterPresenter> {
  private final AppFeaturesModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  private final Provider<GatewayApi> repositoryProvider;

  private final Provider<SensorFieldMapper> cacheProvider;

  private final Provider<UserApi> storeProvider;

  /**
   * Here the SensorTagRepository is passed before the Localizer, the reverse of
   * ProvideSyncFeatureFactory's order, so the argument lists of the two factories are not
   * interchangeable.
   */
  private final Provider<SensorTagRepository> observerProvider;

  private final Provider<Localizer> listenerProvider;

  private final Provider<SensorSelection> policyProvider;

  public ProvideMediaFeatureFactory(AppFeaturesModule module, Provider<Application> applicationProvider,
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

  public static ProvideMediaFeatureFactory create(AppFeaturesModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsProvider,
      Provider<GatewayApi> repositoryProvider, Provider<SensorFieldMapper> cacheProvider,
      Provider<UserApi> storeProvider, Provider<SensorTagRepository> observerProvider,
      Provider<Localizer> listenerProvider, Provider<SensorSelection> policyProvider) {
    return new ProvideMediaFeatureFactory(module, applicationProvider, settingsProvider, repositoryProvider, cacheProvider, storeProvider, observerProvider, listenerProvider, policyProvider);
  }

  public static AddInverterPresenter provideInstance(AppFeaturesModule module,
      Application application, SettingsStore settings, GatewayApi repository, SensorFieldMapper cache,
      UserApi store, SensorTagRepository observer, Localizer listener, SensorSelection policy) {
    // A null result from provideMediaFeature is turned into a NullPointerException carrying this
    // message, so an AddInverterPresenter returned here is non-null.
    return Preconditions.checkNotNull(module.provideMediaFeature(application, settings, repository, cache, store, observer, listener, policy), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AddInverterPresenter get() {
    // Java evaluates these nine arguments left to right, so the providers are asked from
    // application to policy, and an exception from one stops the rest and keeps
    // provideMediaFeature from running. Each get() repeats all eight lookups, as nothing is
    // cached.
    return provideInstance(module, applicationProvider.get(), settingsProvider.get(), repositoryProvider.get(), cacheProvider.get(), storeProvider.get(), observerProvider.get(), listenerProvider.get(), policyProvider.get());
  }
}
