/*
 * Supplies a SearchPresenter by resolving an Application, a SettingsStore and a SensorSelection
 * from their providers and passing them to AppFeaturesModule.provideLoggingFeature. Construction
 * only stores the module and the three providers, and each get call resolves all three afresh and
 * calls the module once. Nothing is cached between calls. If the module returns null,
 * Preconditions.checkNotNull throws a NullPointerException with the fixed message instead of
 * handing null to the caller.
 */
package app.di2;

import android.app.Application;
import app.api.SensorSelection;
import app.devicesearch.SearchPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class ChannelFactory implements Provider<SearchPresenter> {
  /**
   * Module instance used by every get call; its provideLoggingFeature decides what each returned
   * presenter is.
   */
  private final AppFeaturesModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  private final Provider<SensorSelection> extraProvider;

  public ChannelFactory(AppFeaturesModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<SensorSelection> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * Equivalent to the constructor; no argument is checked, so a null provider surfaces as a
   * NullPointerException at the first get.
   */
  public static ChannelFactory create(AppFeaturesModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<SensorSelection> extraProvider) {
    return new ChannelFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Static entry point for callers that already have all three values; the module result is handed
   * to Preconditions.checkNotNull with the null message.
   */
  public static SearchPresenter proxyProvideChannel(AppFeaturesModule instance,
      Application application, SettingsStore config, SensorSelection extra) {
    return Preconditions.checkNotNull(
        instance.provideLoggingFeature(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The SensorSelection provider is the third one asked, after application and config, each time
   * this runs.
   */
  @Override public SearchPresenter get() {
    return proxyProvideChannel(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
