/*
 * Supplies a SettingsView by resolving an Application, a SettingsStore and an
 * api.remote.UserRepository and passing them to FeatureModule2.createPlantFeature. Nothing is
 * resolved at construction, and every get() reads the three providers afresh.
 */
package app.di2;

import android.app.Application;
import api.remote.UserRepository;
import app.endusers.SettingsView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class CreatePlantFeatureFactory implements Provider<SettingsView> {
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  /**
   * Holds api.remote.UserRepository, the type CreateCacheFactory yields, not the app.repository
   * type built by CoreModule.
   */
  private final Provider<UserRepository> sessionProvider;

  public CreatePlantFeatureFactory(FeatureModule2 module, Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider, Provider<UserRepository> sessionProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.sessionProvider = sessionProvider;
  }

  public static CreatePlantFeatureFactory create(FeatureModule2 module,
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsProvider,
      Provider<UserRepository> sessionProvider) {
    return new CreatePlantFeatureFactory(module, applicationProvider, settingsProvider, sessionProvider);
  }

  public static SettingsView provideInstance(FeatureModule2 module, Application application,
      SettingsStore settings, UserRepository session) {
    // A null from createPlantFeature is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.createPlantFeature(application, settings, session), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SettingsView get() {
    // Java evaluates these arguments left to right, so the session provider is asked last and is
    // skipped if an earlier provider throws.
    return provideInstance(module, applicationProvider.get(), settingsProvider.get(), sessionProvider.get());
  }
}
