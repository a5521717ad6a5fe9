package app.di2;

import android.app.Application;
import api.remote.UserApi;
import app.enduser.create.EndUserCreatePresenter;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies an EndUserCreatePresenter from DataModule.createObserver, which builds a new
 * EndUserCreatePresenterImpl each call.
 */
public final class ObserverFactory implements a_2<EndUserCreatePresenter> {
  private final DataModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  private final a_2<UserApi> extraProvider;

  public ObserverFactory(DataModule module, a_2<Application> applicationProvider,
      a_2<SettingsStore> configProvider, a_2<UserApi> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  public static ObserverFactory create(DataModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserApi> extraProvider) {
    return new ObserverFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Static so callers already holding the three values need no providers; the result goes through
   * b_2.c with the null message.
   */
  public static EndUserCreatePresenter proxyProvideObserver(DataModule instance,
      Application application, SettingsStore config, UserApi extra) {
    return b_2.c(
        instance.createObserver(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call resolves the three providers left to right and calls the module again.
   */
  @Override public EndUserCreatePresenter get() {
    return proxyProvideObserver(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
