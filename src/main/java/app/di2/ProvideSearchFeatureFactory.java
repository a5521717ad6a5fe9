/*
 * Supplies a DeviceTypePresenter by resolving an Application, a SettingsStore, a GatewayApi, a
 * SensorFieldMapper and a UserApi and passing them, in that order, to
 * AppFeaturesModule.provideSearchFeature. The providers are only stored at construction and are
 * resolved on each get(), and provideInstance guards the result against null.
 */
package app.di2;

import android.app.Application;
import api.remote.GatewayApi;
import api.remote.SensorFieldMapper;
import api.remote.UserApi;
import app.devicetype.DeviceTypePresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class ProvideSearchFeatureFactory implements Provider<DeviceTypePresenter> {
  private final AppFeaturesModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  private final Provider<GatewayApi> repositoryProvider;

  private final Provider<SensorFieldMapper> cacheProvider;

  /**
   * These five providers match the first five of ProvideMediaFeatureFactory, in the same order.
   * The SensorTagRepository, Localizer and SensorSelection providers are not needed here.
   */
  private final Provider<UserApi> storeProvider;

  public ProvideSearchFeatureFactory(AppFeaturesModule module, Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider, Provider<GatewayApi> repositoryProvider,
      Provider<SensorFieldMapper> cacheProvider, Provider<UserApi> storeProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.cacheProvider = cacheProvider;
    this.storeProvider = storeProvider;
  }

  public static ProvideSearchFeatureFactory create(AppFeaturesModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsProvider,
      Provider<GatewayApi> repositoryProvider, Provider<SensorFieldMapper> cacheProvider,
      Provider<UserApi> storeProvider) {
    return new ProvideSearchFeatureFactory(module, applicationProvider, settingsProvider, repositoryProvider, cacheProvider, storeProvider);
  }

  public static DeviceTypePresenter provideInstance(AppFeaturesModule module,
      Application application, SettingsStore settings, GatewayApi repository, SensorFieldMapper cache,
      UserApi store) {
    // A null from provideSearchFeature raises a NullPointerException with this message, so callers
    // never see null.
    return Preconditions.checkNotNull(module.provideSearchFeature(application, settings, repository, cache, store), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeviceTypePresenter get() {
    // All five providers are read again on each call, from left to right, and nothing is cached
    // between calls.
    return provideInstance(module, applicationProvider.get(), settingsProvider.get(), repositoryProvider.get(), cacheProvider.get(), storeProvider.get());
  }
}
