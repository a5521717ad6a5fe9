/*
 * Supplies a GeneralSettingsPresenter by resolving an Application, a SettingsStore and a UserApi
 * and passing them to FeatureModule2.createWeatherFeature. The providers are stored untouched at
 * construction and resolved only inside get(), once per call.
 */
package app.di2;

import android.app.Application;
import api.remote.UserApi;
import dagger.internal.Preconditions;
import generalsettings.GeneralSettingsPresenter;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class CreateWeatherFeatureFactory implements Provider<GeneralSettingsPresenter> {
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  private final Provider<UserApi> storeProvider;

  public CreateWeatherFeatureFactory(FeatureModule2 module, Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider, Provider<UserApi> storeProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.storeProvider = storeProvider;
  }

  public static CreateWeatherFeatureFactory create(FeatureModule2 module,
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsProvider,
      Provider<UserApi> storeProvider) {
    return new CreateWeatherFeatureFactory(module, applicationProvider, settingsProvider, storeProvider);
  }

  /**
   * Callers holding the three values can use this static form directly. A null from
   * createWeatherFeature raises a NullPointerException with this message instead of being
   * returned.
   */
  public static GeneralSettingsPresenter provideInstance(FeatureModule2 module,
      Application application, SettingsStore settings, UserApi store) {
    return Preconditions.checkNotNull(module.createWeatherFeature(application, settings, store), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GeneralSettingsPresenter get() {
    // Each call resolves all three providers again and calls createWeatherFeature again, since no
    // result is kept in a field.
    return provideInstance(module, applicationProvider.get(), settingsProvider.get(), storeProvider.get());
  }
}
