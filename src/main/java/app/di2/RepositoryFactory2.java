package app.di2;

import android.app.Application;
import api.remote.UserApi;
import api.remote.UserRepository;
import app.company.CompanyPresenter;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies a CompanyPresenter from DataModule.createRepository, which builds a new
 * CompanyPresenterImpl each call.
 */
public final class RepositoryFactory2 implements a_2<CompanyPresenter> {
  private final DataModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  private final a_2<UserApi> extraProvider;

  private final a_2<UserRepository> secondExtraProvider;

  public RepositoryFactory2(DataModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserApi> extraProvider, a_2<UserRepository> secondExtraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
    this.secondExtraProvider = secondExtraProvider;
  }

  public static RepositoryFactory2 create(DataModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserApi> extraProvider, a_2<UserRepository> secondExtraProvider) {
    return new RepositoryFactory2(
        module, applicationProvider, configProvider, extraProvider, secondExtraProvider);
  }

  /**
   * Argument order must match createRepository: application, config, the UserApi, then the
   * UserRepository. The result goes through b_2.c with the null message.
   */
  public static CompanyPresenter proxyProvideRepository(DataModule instance,
      Application application, SettingsStore config, UserApi extra, UserRepository secondExtra) {
    return b_2.c(
        instance.createRepository(application, config, extra, secondExtra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The four providers are resolved left to right on every call; a failure in one stops the later
   * ones.
   */
  @Override public CompanyPresenter get() {
    return proxyProvideRepository(
        module,
        applicationProvider.get(),
        configProvider.get(),
        extraProvider.get(),
        secondExtraProvider.get());
  }
}
