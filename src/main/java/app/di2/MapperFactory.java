package app.di2;

import android.app.Application;
import api.remote.UserApi;
import app.settings.TariffPresenter;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies a TariffPresenter from PrimaryModule.createProductionFeature using an Application, a
 * SettingsStore and an api.remote.UserApi.
 */
public final class MapperFactory implements a_2<TariffPresenter> {
  private final PrimaryModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  private final a_2<UserApi> extraProvider;

  public MapperFactory(PrimaryModule module, a_2<Application> applicationProvider,
      a_2<SettingsStore> configProvider, a_2<UserApi> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  public static MapperFactory create(PrimaryModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserApi> extraProvider) {
    return new MapperFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Static so callers holding the three values need no providers; the result goes through b_2.c
   * with the null message.
   */
  public static TariffPresenter proxyProvideMapper(PrimaryModule instance, Application application,
      SettingsStore config, UserApi extra) {
    return b_2.c(
        instance.createProductionFeature(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call resolves all three providers left to right and calls the module again.
   */
  @Override public TariffPresenter get() {
    return proxyProvideMapper(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
