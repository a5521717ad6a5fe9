package app.di2;

import android.app.Application;
import api.remote.UserRepository;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;
import ui.registration.RegistrationPresenter;

/**
 * Supplies a RegistrationPresenter from AppProvidersModule.provideStore. That method always
 * constructs a new RegistrationPresenterImpl.
 */
public final class ProvideStoreFactory implements a_2<RegistrationPresenter> {
  private final AppProvidersModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> settingsStoreProvider;

  private final a_2<UserRepository> userRepositoryProvider;

  public ProvideStoreFactory(
      AppProvidersModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider,
      a_2<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static ProvideStoreFactory create(
      AppProvidersModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider,
      a_2<UserRepository> userRepositoryProvider) {
    return new ProvideStoreFactory(
        module,
        applicationProvider,
        settingsStoreProvider,
        userRepositoryProvider);
  }

  /**
   * Static path for resolved values. The arguments map to provideStore one to one.
   */
  public static RegistrationPresenter provideStore(
      AppProvidersModule module,
      Application application,
      SettingsStore settingsStore,
      UserRepository userRepository) {
    return b_2.c(
        module.provideStore(application, settingsStore, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RegistrationPresenter get() {
    // Each get() resolves the three providers afresh, so it yields a new presenter each time.
    return provideStore(
        module,
        applicationProvider.get(),
        settingsStoreProvider.get(),
        userRepositoryProvider.get());
  }
}
