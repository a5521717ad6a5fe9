package app.di2;

import android.app.Application;
import app.api.SensorSelection;
import app.devicesearch.SearchPresenter;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies a SearchPresenter from AppFeaturesModule.provideLoggingFeature; its third dependency is
 * a SensorSelection rather than a repository or API.
 */
public final class ChannelFactory implements a_2<SearchPresenter> {
  private final AppFeaturesModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  private final a_2<SensorSelection> extraProvider;

  public ChannelFactory(AppFeaturesModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<SensorSelection> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  public static ChannelFactory create(AppFeaturesModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<SensorSelection> extraProvider) {
    return new ChannelFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Static entry point for callers that already have all three values; the module result is handed
   * to b_2.c with the null message.
   */
  public static SearchPresenter proxyProvideChannel(AppFeaturesModule instance,
      Application application, SettingsStore config, SensorSelection extra) {
    return b_2.c(
        instance.provideLoggingFeature(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves the three providers left to right on each call; nothing is cached.
   */
  @Override public SearchPresenter get() {
    return proxyProvideChannel(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
