/*
 * Supplies a ChangeGatewayPresenter. get() pulls an Application, a SettingsStore and a UserApi
 * from the stored providers and passes them to FeatureModule2.createBatteryFeature, and
 * provideInstance rejects a null result. The constructor and create() only keep references, so no
 * dependency is resolved before get() runs.
 */
package app.di2;

import android.app.Application;
import api.remote.UserApi;
import dagger.internal.Preconditions;
import valvotec.ChangeGatewayPresenter;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class CreateBatteryFeatureFactory implements Provider<ChangeGatewayPresenter> {
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  private final Provider<UserApi> storeProvider;

  public CreateBatteryFeatureFactory(FeatureModule2 module, Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider, Provider<UserApi> storeProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.storeProvider = storeProvider;
  }

  public static CreateBatteryFeatureFactory create(FeatureModule2 module,
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsProvider,
      Provider<UserApi> storeProvider) {
    return new CreateBatteryFeatureFactory(module, applicationProvider, settingsProvider, storeProvider);
  }

  /**
   * The static form lets a caller that already holds the three values skip the providers.
   * checkNotNull throws a NullPointerException with this message when createBatteryFeature returns
   * null.
   */
  public static ChangeGatewayPresenter provideInstance(FeatureModule2 module,
      Application application, SettingsStore settings, UserApi store) {
    return Preconditions.checkNotNull(module.createBatteryFeature(application, settings, store), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ChangeGatewayPresenter get() {
    // Every call asks each provider again and calls createBatteryFeature again, so whether the
    // presenter is shared depends on the providers and the module, not on this factory.
    return provideInstance(module, applicationProvider.get(), settingsProvider.get(), storeProvider.get());
  }
}
