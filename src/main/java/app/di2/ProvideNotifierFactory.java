/*
 * Supplies an EndUserProfilePresenter from FeatureModule2.createNotificationFeature, passing the
 * application, the settings store, the user API and the api.remote UserRepository. get() fetches
 * all four from their providers each time and hands them to the static provideNotifier helper.
 * That helper throws a NullPointerException with the message below if the module returns null.
 */
package app.di2;

import android.app.Application;
import api.remote.UserApi;
import api.remote.UserRepository;
import app.enduser.EndUserProfilePresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class ProvideNotifierFactory implements Provider<EndUserProfilePresenter> {
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<UserApi> userApiProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProvideNotifierFactory(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<UserApi> userApiProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.userApiProvider = userApiProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static ProvideNotifierFactory create(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<UserApi> userApiProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ProvideNotifierFactory(
        module,
        applicationProvider,
        settingsStoreProvider,
        userApiProvider,
        userRepositoryProvider);
  }

  /**
   * The argument order must match createNotificationFeature: application, settings store, user
   * API, user repository.
   */
  public static EndUserProfilePresenter provideNotifier(
      FeatureModule2 module,
      Application application,
      SettingsStore settingsStore,
      UserApi userApi,
      UserRepository userRepository) {
    return Preconditions.checkNotNull(
        module.createNotificationFeature(application, settingsStore, userApi, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call resolves the providers again and asks the module again, so this class keeps no
   * result between calls.
   */
  @Override
  public EndUserProfilePresenter get() {
    return provideNotifier(
        module,
        applicationProvider.get(),
        settingsStoreProvider.get(),
        userApiProvider.get(),
        userRepositoryProvider.get());
  }
}
