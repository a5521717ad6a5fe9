package app.di2;

import android.app.Application;
import api.remote.UserApi;
import api.remote.UserRepository;
import app.enduser.EndUserProfilePresenter;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Builds an EndUserProfilePresenter through PrimaryModule.createNotificationFeature. It uses four
 * dependencies and, unlike the other presenter factories, needs no GatewayApi or Localizer.
 */
public final class ProvideNotifierFactory implements a_2<EndUserProfilePresenter> {
  private final PrimaryModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> settingsStoreProvider;

  private final a_2<UserApi> userApiProvider;

  private final a_2<UserRepository> userRepositoryProvider;

  public ProvideNotifierFactory(
      PrimaryModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider,
      a_2<UserApi> userApiProvider,
      a_2<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.userApiProvider = userApiProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static ProvideNotifierFactory create(
      PrimaryModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider,
      a_2<UserApi> userApiProvider,
      a_2<UserRepository> userRepositoryProvider) {
    return new ProvideNotifierFactory(
        module,
        applicationProvider,
        settingsStoreProvider,
        userApiProvider,
        userRepositoryProvider);
  }

  /**
   * Static form for resolved values. The order is application, settings, user API, user
   * repository, the same as the module method.
   */
  public static EndUserProfilePresenter provideNotifier(
      PrimaryModule module,
      Application application,
      SettingsStore settingsStore,
      UserApi userApi,
      UserRepository userRepository) {
    return b_2.c(
        module.createNotificationFeature(application, settingsStore, userApi, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EndUserProfilePresenter get() {
    // All four providers are read again on every call, in field order.
    return provideNotifier(
        module,
        applicationProvider.get(),
        settingsStoreProvider.get(),
        userApiProvider.get(),
        userRepositoryProvider.get());
  }
}
