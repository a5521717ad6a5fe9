/*
 * Supplies a SensorPresenter from AppFeaturesModule.provideUploadFeature, which takes an
 * Application, a SettingsStore, a GatewayApi, a Localizer, a SubscriptionRules and a UserApi, in
 * that order. The providers are stored at construction and resolved only in get(), once each per
 * call, while provideInstance rejects a null result.
 */
package app.di2;

import android.app.Application;
import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.UserApi;
import app.devicetype2.SensorPresenter;
import billing.SubscriptionRules;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import prefs.SettingsStore;

public final class ProvideUploadFeatureFactory implements Provider<SensorPresenter> {
  private final AppFeaturesModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  private final Provider<GatewayApi> repositoryProvider;

  private final Provider<Localizer> listenerProvider;

  /**
   * Supplies the SubscriptionRules. CoreModule.provideParser is one shown method that yields this
   * type, as a SubscriptionChecker.
   */
  private final Provider<SubscriptionRules> clockProvider;

  /**
   * Here the UserApi is the last argument, coming after the Localizer and the SubscriptionRules.
   */
  private final Provider<UserApi> storeProvider;

  public ProvideUploadFeatureFactory(AppFeaturesModule module, Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider, Provider<GatewayApi> repositoryProvider,
      Provider<Localizer> listenerProvider, Provider<SubscriptionRules> clockProvider,
      Provider<UserApi> storeProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.listenerProvider = listenerProvider;
    this.clockProvider = clockProvider;
    this.storeProvider = storeProvider;
  }

  public static ProvideUploadFeatureFactory create(AppFeaturesModule module,
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsProvider,
      Provider<GatewayApi> repositoryProvider, Provider<Localizer> listenerProvider,
      Provider<SubscriptionRules> clockProvider, Provider<UserApi> storeProvider) {
    return new ProvideUploadFeatureFactory(module, applicationProvider, settingsProvider, repositoryProvider, listenerProvider, clockProvider, storeProvider);
  }

  public static SensorPresenter provideInstance(AppFeaturesModule module,
      Application application, SettingsStore settings, GatewayApi repository, Localizer listener,
      SubscriptionRules clock, UserApi store) {
    // A null from provideUploadFeature becomes a NullPointerException with this message, so the
    // SensorPresenter returned is never null.
    return Preconditions.checkNotNull(module.provideUploadFeature(application, settings, repository, listener, clock, store), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SensorPresenter get() {
    // The providers are read left to right on every call, so if one throws, the later ones and
    // provideUploadFeature are skipped. Nothing is cached between calls.
    return provideInstance(module, applicationProvider.get(), settingsProvider.get(), repositoryProvider.get(), listenerProvider.get(), clockProvider.get(), storeProvider.get());
  }
}
