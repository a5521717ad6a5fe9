/*
 * Dagger factory for the CompanyFilterActions binding. get() pulls an Application, SettingsStore,
 * UserRepository and PreferenceStore from its four providers, then calls
 * FeatureModule2.createAuthFeature through the static provideAuth, which also serves callers that
 * already hold the arguments. The factory caches nothing, so each get() invokes the module method
 * again and builds a new presenter.
 */
package app.di2;

import android.app.Application;

import api.remote.PreferenceStore;
import api.remote.UserRepository;
import companyfilter.CompanyFilterActions;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class ProvideAuthFactory implements Provider<CompanyFilterActions> {
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public ProvideAuthFactory(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  public static ProvideAuthFactory create(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    return new ProvideAuthFactory(
        module,
        applicationProvider,
        settingsProvider,
        userRepositoryProvider,
        preferenceStoreProvider);
  }

  public static CompanyFilterActions provideAuth(
      FeatureModule2 module,
      Application application,
      SettingsStore settingsStore,
      UserRepository userRepository,
      PreferenceStore preferenceStore) {
    // checkNotNull throws a NullPointerException with this message, so a null never reaches an
    // injection site that expects a presenter.
    return Preconditions.checkNotNull(
        module.createAuthFeature(application, settingsStore, userRepository, preferenceStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CompanyFilterActions get() {
    // Each provider's get() runs in parameter order before the module call, so a failure in any
    // provider stops the whole construction.
    return provideAuth(
        module,
        applicationProvider.get(),
        settingsProvider.get(),
        userRepositoryProvider.get(),
        preferenceStoreProvider.get());
  }
}
