/*
 * Supplies a CompanyPresenter by resolving four dependencies (an Application, a SettingsStore, a
 * UserApi and a UserRepository) and passing them to DataModule.createRepository. That method
 * always constructs a new CompanyPresenterImpl, so each get returns a distinct presenter. The null
 * check therefore cannot trip for the module as written. The providers are stored unresolved and
 * asked again on every call.
 */
package app.di2;

import android.app.Application;
import api.remote.UserApi;
import api.remote.UserRepository;
import app.company.CompanyPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class RepositoryFactory2 implements Provider<CompanyPresenter> {
  /**
   * Module whose createRepository builds a new CompanyPresenterImpl per call.
   */
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  /**
   * Supplies the third module argument; resolved anew on each get.
   */
  private final Provider<UserApi> extraProvider;

  /**
   * Supplies the fourth module argument; it is resolved after the UserApi on each get.
   */
  private final Provider<UserRepository> secondExtraProvider;

  public RepositoryFactory2(DataModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserApi> extraProvider, Provider<UserRepository> secondExtraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
    this.secondExtraProvider = secondExtraProvider;
  }

  /**
   * Same as the constructor; arguments are not checked, so a null provider fails when get
   * dereferences it.
   */
  public static RepositoryFactory2 create(DataModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserApi> extraProvider, Provider<UserRepository> secondExtraProvider) {
    return new RepositoryFactory2(
        module, applicationProvider, configProvider, extraProvider, secondExtraProvider);
  }

  /**
   * Argument order must match createRepository: application, config, the UserApi, then the
   * UserRepository. The result goes through Preconditions.checkNotNull with the null message.
   */
  public static CompanyPresenter proxyProvideRepository(DataModule instance,
      Application application, SettingsStore config, UserApi extra, UserRepository secondExtra) {
    return Preconditions.checkNotNull(
        instance.createRepository(application, config, extra, secondExtra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * All four providers are asked on every call, in createRepository's parameter order, and the
   * module then builds a fresh presenter.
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
