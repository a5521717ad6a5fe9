/*
 * Supplies an EndUserCreatePresenter by resolving an Application, a SettingsStore and a UserApi
 * and passing them to DataModule.createObserver. That method always constructs a new
 * EndUserCreatePresenterImpl, so each get returns a distinct presenter and the null check cannot
 * trip for the module as written. The providers are stored unresolved and asked again on every
 * call.
 */
package app.di2;

import android.app.Application;
import api.remote.UserApi;
import app.enduser.create.EndUserCreatePresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class ObserverFactory implements Provider<EndUserCreatePresenter> {
  /**
   * Module whose createObserver builds a new EndUserCreatePresenterImpl per call.
   */
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  private final Provider<UserApi> extraProvider;

  public ObserverFactory(DataModule module, Provider<Application> applicationProvider,
      Provider<SettingsStore> configProvider, Provider<UserApi> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * Same as the constructor; nothing is validated, so a null provider fails when get dereferences
   * it.
   */
  public static ObserverFactory create(DataModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserApi> extraProvider) {
    return new ObserverFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Static so callers already holding the three values need no providers; the result goes through
   * Preconditions.checkNotNull with the null message.
   */
  public static EndUserCreatePresenter proxyProvideObserver(DataModule instance,
      Application application, SettingsStore config, UserApi extra) {
    return Preconditions.checkNotNull(
        instance.createObserver(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call resolves application, config and the UserApi in that order, then yields a fresh
   * presenter from the module.
   */
  @Override public EndUserCreatePresenter get() {
    return proxyProvideObserver(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
