package app.di2;

import android.app.Application;
import api.remote.UserApi;
import gc.a_2;
import notes.NotesPresenter;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies a NotesPresenter from PrimaryModule.createEventFeature, which takes an
 * api.remote.UserApi as its third argument.
 */
public final class NetworkFactory implements a_2<NotesPresenter> {
  private final PrimaryModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  private final a_2<UserApi> extraProvider;

  public NetworkFactory(PrimaryModule module, a_2<Application> applicationProvider,
      a_2<SettingsStore> configProvider, a_2<UserApi> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  public static NetworkFactory create(PrimaryModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserApi> extraProvider) {
    return new NetworkFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Lets callers with the dependencies in hand skip the providers; the result goes through b_2.c
   * with the null message.
   */
  public static NotesPresenter proxyProvideNetwork(PrimaryModule instance, Application application,
      SettingsStore config, UserApi extra) {
    return b_2.c(
        instance.createEventFeature(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call resolves the three providers left to right and calls the module again.
   */
  @Override public NotesPresenter get() {
    return proxyProvideNetwork(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
