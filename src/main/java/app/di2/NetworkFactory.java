/*
 * Supplies a NotesPresenter by resolving an Application, a SettingsStore and a UserApi and passing
 * them to FeatureModule2.createEventFeature. The providers are stored unresolved. Each get asks
 * all three again and calls the module once, so nothing is cached here. A null module result is
 * rejected by Preconditions.checkNotNull with a NullPointerException carrying the fixed message.
 */
package app.di2;

import android.app.Application;
import api.remote.UserApi;
import javax.inject.Provider;
import notes.NotesPresenter;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class NetworkFactory implements Provider<NotesPresenter> {
  /**
   * Module whose createEventFeature builds each NotesPresenter; shared by every get.
   */
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  private final Provider<UserApi> extraProvider;

  public NetworkFactory(FeatureModule2 module, Provider<Application> applicationProvider,
      Provider<SettingsStore> configProvider, Provider<UserApi> extraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * Equivalent to the constructor, with no argument checks.
   */
  public static NetworkFactory create(FeatureModule2 module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserApi> extraProvider) {
    return new NetworkFactory(module, applicationProvider, configProvider, extraProvider);
  }

  /**
   * Lets callers with the dependencies in hand skip the providers; the result goes through Preconditions.checkNotNull
   * with the null message.
   */
  public static NotesPresenter proxyProvideNetwork(FeatureModule2 instance, Application application,
      SettingsStore config, UserApi extra) {
    return Preconditions.checkNotNull(
        instance.createEventFeature(application, config, extra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Providers are asked in order application, config, extra every time, and their values go
   * straight to the module.
   */
  @Override public NotesPresenter get() {
    return proxyProvideNetwork(
        module, applicationProvider.get(), configProvider.get(), extraProvider.get());
  }
}
