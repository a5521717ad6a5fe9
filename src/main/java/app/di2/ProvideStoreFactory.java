/*
 * Supplies a RegistrationPresenter through AppProvidersModule.provideStore, which constructs a new
 * RegistrationPresenterImpl from the application, the settings store and the api.remote
 * UserRepository. get() resolves the three providers and forwards to the static provideStore
 * helper, which guards the module's result with Preconditions.checkNotNull.
 */
package app.di2;

import android.app.Application;
import api.remote.UserRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;
import ui.registration.RegistrationPresenter;

public final class ProvideStoreFactory implements Provider<RegistrationPresenter> {
  private final AppProvidersModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProvideStoreFactory(
      AppProvidersModule module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static ProvideStoreFactory create(
      AppProvidersModule module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ProvideStoreFactory(
        module,
        applicationProvider,
        settingsStoreProvider,
        userRepositoryProvider);
  }

  /**
   * The argument order matches the module method and the RegistrationPresenterImpl constructor:
   * application, settings store, user repository.
   */
  public static RegistrationPresenter provideStore(
      AppProvidersModule module,
      Application application,
      SettingsStore settingsStore,
      UserRepository userRepository) {
    return Preconditions.checkNotNull(
        module.provideStore(application, settingsStore, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new RegistrationPresenterImpl on every call, because the module always constructs
   * one.
   */
  @Override
  public RegistrationPresenter get() {
    return provideStore(
        module,
        applicationProvider.get(),
        settingsStoreProvider.get(),
        userRepositoryProvider.get());
  }
}
