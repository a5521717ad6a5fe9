package app.di2;

import android.app.Application;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import report.ReportFeature;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies a ReportFeature from AppFeaturesModule.provideReportFeature using an Application, a
 * SettingsStore, a SensorTagRepository and a UserApi.
 */
public final class ExecutorFactory implements a_2<ReportFeature> {
  private final AppFeaturesModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  private final a_2<SensorTagRepository> extraProvider;

  private final a_2<UserApi> secondExtraProvider;

  public ExecutorFactory(AppFeaturesModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<SensorTagRepository> extraProvider, a_2<UserApi> secondExtraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
    this.secondExtraProvider = secondExtraProvider;
  }

  public static ExecutorFactory create(AppFeaturesModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<SensorTagRepository> extraProvider, a_2<UserApi> secondExtraProvider) {
    return new ExecutorFactory(
        module, applicationProvider, configProvider, extraProvider, secondExtraProvider);
  }

  /**
   * Argument order must match provideReportFeature, with the SensorTagRepository before the
   * UserApi. The result goes through b_2.c with the null message.
   */
  public static ReportFeature proxyProvideExecutor(AppFeaturesModule instance,
      Application application, SettingsStore config, SensorTagRepository extra,
      UserApi secondExtra) {
    return b_2.c(
        instance.provideReportFeature(application, config, extra, secondExtra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * All four providers are resolved left to right on each call; if one throws, the later ones are
   * never asked.
   */
  @Override public ReportFeature get() {
    return proxyProvideExecutor(
        module,
        applicationProvider.get(),
        configProvider.get(),
        extraProvider.get(),
        secondExtraProvider.get());
  }
}
