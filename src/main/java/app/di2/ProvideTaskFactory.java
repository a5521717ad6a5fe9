/*
 * Supplies a ScanPresenter by resolving an Application, a SettingsStore, a GatewayApi and a
 * UserApi and passing them, in that order, to AppTasksModule.provideTask. The module type here is
 * AppTasksModule rather than one of the feature modules used by the factories beside it. The
 * providers stay unresolved until get(), which reads each of them on every call.
 */
package app.di2;

import android.app.Application;
import api.remote.GatewayApi;
import api.remote.UserApi;
import app.scan.ScanPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class ProvideTaskFactory implements Provider<ScanPresenter> {
  private final AppTasksModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  private final Provider<GatewayApi> repositoryProvider;

  private final Provider<UserApi> storeProvider;

  public ProvideTaskFactory(AppTasksModule module, Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider, Provider<GatewayApi> repositoryProvider,
      Provider<UserApi> storeProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
  }

  public static ProvideTaskFactory create(AppTasksModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsProvider,
      Provider<GatewayApi> repositoryProvider, Provider<UserApi> storeProvider) {
    return new ProvideTaskFactory(module, applicationProvider, settingsProvider, repositoryProvider, storeProvider);
  }

  public static ScanPresenter provideInstance(AppTasksModule module, Application application,
      SettingsStore settings, GatewayApi repository, UserApi store) {
    // checkNotNull throws a NullPointerException with this message if provideTask returns null,
    // and a non-null ScanPresenter is returned unchanged.
    return Preconditions.checkNotNull(module.provideTask(application, settings, repository, store), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScanPresenter get() {
    // Arguments are evaluated left to right, so a failing provider stops the later ones and keeps
    // provideTask from running.
    return provideInstance(module, applicationProvider.get(), settingsProvider.get(), repositoryProvider.get(), storeProvider.get());
  }
}
