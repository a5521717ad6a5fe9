package app.di2;

import android.app.Application;
import api.remote.Localizer;
import api.remote.PreferenceStore;
import api.remote.UserApi;
import api.remote.UserRepository;
import app.enduser2.EndUserPresenter;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Builds an EndUserPresenter through PrimaryModule.createStatisticsFeature. Here UserRepository
 * comes before UserApi, the reverse of most factories in this package.
 */
public final class ProvideJobFactory implements a_2<EndUserPresenter> {
  private final PrimaryModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> settingsStoreProvider;

  private final a_2<UserRepository> userRepositoryProvider;

  private final a_2<UserApi> userApiProvider;

  private final a_2<PreferenceStore> preferenceStoreProvider;

  private final a_2<Localizer> localizerProvider;

  public ProvideJobFactory(
      PrimaryModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider,
      a_2<UserRepository> userRepositoryProvider,
      a_2<UserApi> userApiProvider,
      a_2<PreferenceStore> preferenceStoreProvider,
      a_2<Localizer> localizerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userApiProvider = userApiProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.localizerProvider = localizerProvider;
  }

  public static ProvideJobFactory create(
      PrimaryModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider,
      a_2<UserRepository> userRepositoryProvider,
      a_2<UserApi> userApiProvider,
      a_2<PreferenceStore> preferenceStoreProvider,
      a_2<Localizer> localizerProvider) {
    return new ProvideJobFactory(
        module,
        applicationProvider,
        settingsStoreProvider,
        userRepositoryProvider,
        userApiProvider,
        preferenceStoreProvider,
        localizerProvider);
  }

  /**
   * The order is application, settings, user repository, user API, preference store, localizer. It
   * must match createStatisticsFeature. The PreferenceStore is the one ProvideConfigFactory
   * supplies when wired together.
   */
  public static EndUserPresenter provideJob(
      PrimaryModule module,
      Application application,
      SettingsStore settingsStore,
      UserRepository userRepository,
      UserApi userApi,
      PreferenceStore preferenceStore,
      Localizer localizer) {
    return b_2.c(
        module.createStatisticsFeature(application, settingsStore, userRepository, userApi, preferenceStore, localizer),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EndUserPresenter get() {
    // All six providers are resolved again per call, left to right.
    return provideJob(
        module,
        applicationProvider.get(),
        settingsStoreProvider.get(),
        userRepositoryProvider.get(),
        userApiProvider.get(),
        preferenceStoreProvider.get(),
        localizerProvider.get());
  }
}
