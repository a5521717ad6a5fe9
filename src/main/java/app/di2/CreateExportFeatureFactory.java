/*
 * Passes an Application, a SettingsStore, a UserApi and a SubscriptionRules, in that order, to
 * FeatureModule2.createExportFeature and returns the result only if it is non-null. The static
 * provideInstance does the same work for callers that already hold resolved values, while get()
 * resolves them first.
 */
package app.di2;

import android.app.Application;
import api.remote.UserApi;
import billing.SubscriptionRules;
import dagger.internal.Preconditions;
import velvivia.VelviViaPresenterContract;
import javax.inject.Provider;
import prefs.SettingsStore;

/**
 * Supplies an VelviViaPresenterContract built by FeatureModule2.createExportFeature.
 * It holds providers rather than instances, so no dependency is resolved until get() runs.
 */
public final class CreateExportFeatureFactory implements Provider<VelviViaPresenterContract> {
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsProvider;

  private final Provider<UserApi> storeProvider;

  /**
   * Supplies the SubscriptionRules, the last argument createExportFeature takes.
   * CoreModule.provideParser is one shown method that yields this type.
   */
  private final Provider<SubscriptionRules> clockProvider;

  public CreateExportFeatureFactory(FeatureModule2 module, Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsProvider, Provider<UserApi> storeProvider,
      Provider<SubscriptionRules> clockProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.storeProvider = storeProvider;
    this.clockProvider = clockProvider;
  }

  public static CreateExportFeatureFactory create(FeatureModule2 module,
      Provider<Application> applicationProvider, Provider<SettingsStore> settingsProvider,
      Provider<UserApi> storeProvider, Provider<SubscriptionRules> clockProvider) {
    return new CreateExportFeatureFactory(module, applicationProvider, settingsProvider, storeProvider, clockProvider);
  }

  public static VelviViaPresenterContract provideInstance(FeatureModule2 module,
      Application application, SettingsStore settings, UserApi store, SubscriptionRules clock) {
    // checkNotNull throws a NullPointerException with this message if createExportFeature returns
    // null, so a VelviViaPresenterContract returned from here is non-null.
    return Preconditions.checkNotNull(module.createExportFeature(application, settings, store, clock), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VelviViaPresenterContract get() {
    // Each call re-reads all four providers from left to right. If one throws, the later providers
    // and createExportFeature are not reached.
    return provideInstance(module, applicationProvider.get(), settingsProvider.get(), storeProvider.get(), clockProvider.get());
  }
}
