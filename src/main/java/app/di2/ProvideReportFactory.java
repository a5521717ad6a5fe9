/*
 * Dagger factory for the TariffSettingsView binding, which FeatureModule2.createAlertFeature fills
 * with a TariffSettingsPresenter2. get() fetches the Application, SettingsStore and api.remote
 * UserApi from the three providers and passes them to the static provideReport. provideReport
 * invokes the module and rejects a null result. Each get() produces a new presenter because the
 * module method always calls a constructor.
 */
package app.di2;

import android.app.Application;

import api.remote.UserApi;
import app.dialog.timeblock.TariffSettingsView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class ProvideReportFactory implements Provider<TariffSettingsView> {
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  private final Provider<UserApi> userApiProvider;

  public ProvideReportFactory(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider,
      Provider<UserApi> userApiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.userApiProvider = userApiProvider;
  }

  public static ProvideReportFactory create(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider,
      Provider<UserApi> userApiProvider) {
    return new ProvideReportFactory(
        module, applicationProvider, settingsProvider, userApiProvider);
  }

  public static TariffSettingsView provideReport(
      FeatureModule2 module, Application application, SettingsStore settingsStore, UserApi userApi) {
    // The module method called is createAlertFeature, so look this factory up by return type
    // rather than by name.
    return Preconditions.checkNotNull(
        module.createAlertFeature(application, settingsStore, userApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TariffSettingsView get() {
    // Arguments are resolved just before the call, in parameter order.
    return provideReport(
        module, applicationProvider.get(), settingsProvider.get(), userApiProvider.get());
  }
}
