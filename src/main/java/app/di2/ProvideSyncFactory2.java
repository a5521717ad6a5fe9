/*
 * Dagger factory for the MaintenanceView binding, which FeatureModule2.createSyncFeature fills
 * with a MaintenancePresenter. get() resolves an Application, SettingsStore and UserRepository
 * from its providers and hands them to the static provideSync. provideSync calls the module and
 * returns the result after a null check. The factory stores no presenter, so repeated get() calls
 * build separate instances.
 */
package app.di2;

import android.app.Application;

import api.remote.UserRepository;
import cloudstatus.MaintenanceView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class ProvideSyncFactory2 implements Provider<MaintenanceView> {
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProvideSyncFactory2(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static ProvideSyncFactory2 create(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ProvideSyncFactory2(
        module, applicationProvider, settingsProvider, userRepositoryProvider);
  }

  public static MaintenanceView provideSync(
      FeatureModule2 module,
      Application application,
      SettingsStore settingsStore,
      UserRepository userRepository) {
    // A null from the module raises a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.createSyncFeature(application, settingsStore, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MaintenanceView get() {
    // All three providers are called on every get(), even when the same dependencies were resolved
    // before.
    return provideSync(
        module, applicationProvider.get(), settingsProvider.get(), userRepositoryProvider.get());
  }
}
