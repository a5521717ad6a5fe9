package app.di2;

import android.app.Application;
import api.remote.UserRepository;
import app.sso.SsoView;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies an SsoView from StorageModule.createEncoder, which builds a new SsoPresenter each call.
 */
public final class EncoderFactory implements a_2<SsoView> {
  private final StorageModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  private final a_2<UserRepository> extraProvider;

  public EncoderFactory(StorageModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserRepository> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  public static EncoderFactory create(StorageModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserRepository> extraProvider) {
    return new EncoderFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Argument order must match createEncoder: application, config, then the UserRepository. The
   * result goes through b_2.c with the null message.
   */
  public static SsoView proxyProvideEncoder(StorageModule instance, Application application,
      SettingsStore config, UserRepository extra) {
    return b_2.c(
        instance.createEncoder(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Every call resolves the three providers left to right.
   */
  @Override public SsoView get() {
    return proxyProvideEncoder(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
