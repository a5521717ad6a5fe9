/*
 * Supplies a TariffPresenter by resolving an Application, a SettingsStore and a UserApi and
 * passing them to FeatureModule2.createProductionFeature. Construction only stores the module and
 * the three providers. Each get call resolves them all again and invokes the module once, so this
 * factory keeps no earlier result. A null from the module makes Preconditions.checkNotNull throw a
 * NullPointerException with the fixed message.
 */
package app.di2;

import android.app.Application;
import api.remote.UserApi;
import app.settings.TariffPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class MapperFactory implements Provider<TariffPresenter> {
  /**
   * Module whose createProductionFeature produces each result for this factory.
   */
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  private final Provider<UserApi> extraProvider;

  public MapperFactory(FeatureModule2 module, Provider<Application> applicationProvider,
      Provider<SettingsStore> configProvider, Provider<UserApi> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * Same as the constructor; arguments are not checked, so a null provider only fails during get.
   */
  public static MapperFactory create(FeatureModule2 module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserApi> extraProvider) {
    return new MapperFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Static so callers holding the three values need no providers; the result goes through Preconditions.checkNotNull
   * with the null message.
   */
  public static TariffPresenter proxyProvideMapper(FeatureModule2 instance, Application application,
      SettingsStore config, UserApi extra) {
    return Preconditions.checkNotNull(
        instance.createProductionFeature(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call resolves application, config and the UserApi in that order before calling the
   * module.
   */
  @Override public TariffPresenter get() {
    return proxyProvideMapper(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
