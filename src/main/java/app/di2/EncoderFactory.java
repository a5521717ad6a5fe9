/*
 * Supplies an SsoView by resolving an Application, a SettingsStore and a UserRepository and
 * passing them to StorageModule.createEncoder. That module method always constructs a new
 * SsoPresenter, so each get yields a distinct object and the null check in proxyProvideEncoder
 * cannot trip for the module as written. The providers are stored unresolved and asked again on
 * every get call.
 */
package app.di2;

import android.app.Application;
import api.remote.UserRepository;
import app.sso.SsoView;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class EncoderFactory implements Provider<SsoView> {
  /**
   * Module whose createEncoder builds a new SsoPresenter on each call.
   */
  private final StorageModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  private final Provider<UserRepository> extraProvider;

  public EncoderFactory(StorageModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserRepository> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * Equivalent to the constructor; nothing is validated here.
   */
  public static EncoderFactory create(StorageModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserRepository> extraProvider) {
    return new EncoderFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Argument order must match createEncoder: application, config, then the UserRepository. The
   * result goes through Preconditions.checkNotNull with the null message.
   */
  public static SsoView proxyProvideEncoder(StorageModule instance, Application application,
      SettingsStore config, UserRepository extra) {
    return Preconditions.checkNotNull(
        instance.createEncoder(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call resolves application, config and the UserRepository in that order, then builds a
   * fresh SsoPresenter through the module.
   */
  @Override public SsoView get() {
    return proxyProvideEncoder(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
