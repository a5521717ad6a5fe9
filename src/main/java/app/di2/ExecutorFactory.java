/*
 * Supplies a ReportFeature by resolving four dependencies (an Application, a SettingsStore, a
 * SensorTagRepository and a UserApi) and passing them to AppFeaturesModule.provideReportFeature.
 * The module and the four providers are stored unresolved. Each get call asks every provider again
 * and then calls the module once, so no result is held between calls. If the module returns null,
 * Preconditions.checkNotNull throws a NullPointerException with the fixed message.
 */
package app.di2;

import android.app.Application;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import report.ReportFeature;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class ExecutorFactory implements Provider<ReportFeature> {
  /**
   * Module whose provideReportFeature builds each ReportFeature; the same instance serves every
   * get.
   */
  private final AppFeaturesModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  /**
   * Supplies the third module argument; its value is fetched anew on each get.
   */
  private final Provider<SensorTagRepository> extraProvider;

  /**
   * Supplies the fourth module argument; it is resolved after the SensorTagRepository on each get.
   */
  private final Provider<UserApi> secondExtraProvider;

  public ExecutorFactory(AppFeaturesModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<SensorTagRepository> extraProvider, Provider<UserApi> secondExtraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
    this.secondExtraProvider = secondExtraProvider;
  }

  /**
   * Same as the constructor; the five arguments are stored without checks, so a null provider
   * fails at get time.
   */
  public static ExecutorFactory create(AppFeaturesModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<SensorTagRepository> extraProvider, Provider<UserApi> secondExtraProvider) {
    return new ExecutorFactory(
        module, applicationProvider, configProvider, extraProvider, secondExtraProvider);
  }

  /**
   * Argument order must match provideReportFeature, with the SensorTagRepository before the
   * UserApi. The result goes through Preconditions.checkNotNull with the null message.
   */
  public static ReportFeature proxyProvideExecutor(AppFeaturesModule instance,
      Application application, SettingsStore config, SensorTagRepository extra,
      UserApi secondExtra) {
    return Preconditions.checkNotNull(
        instance.provideReportFeature(application, config, extra, secondExtra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * All four providers are asked on every call, in the order the module expects them, before the
   * module runs once.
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
