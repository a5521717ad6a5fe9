package app.di2;

import android.app.Application;
import addcar.AddCarPresenter;
import api.remote.GatewayApi;
import billing.SubscriptionRules;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Builds an AddCarPresenter via AppFeaturesModule.provideAuthFeature.
 */
public final class ProvideHttpFactory implements a_2<AddCarPresenter> {
  private final AppFeaturesModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> settingsStoreProvider;

  private final a_2<SubscriptionRules> subscriptionRulesProvider;

  private final a_2<GatewayApi> gatewayApiProvider;

  public ProvideHttpFactory(
      AppFeaturesModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider,
      a_2<SubscriptionRules> subscriptionRulesProvider,
      a_2<GatewayApi> gatewayApiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.subscriptionRulesProvider = subscriptionRulesProvider;
    this.gatewayApiProvider = gatewayApiProvider;
  }

  public static ProvideHttpFactory create(
      AppFeaturesModule module,
      a_2<Application> applicationProvider,
      a_2<SettingsStore> settingsStoreProvider,
      a_2<SubscriptionRules> subscriptionRulesProvider,
      a_2<GatewayApi> gatewayApiProvider) {
    return new ProvideHttpFactory(
        module,
        applicationProvider,
        settingsStoreProvider,
        subscriptionRulesProvider,
        gatewayApiProvider);
  }

  /**
   * SubscriptionRules comes before GatewayApi to match provideAuthFeature's parameter order.
   * Swapping them in the module means changing this call too.
   */
  public static AddCarPresenter provideHttp(
      AppFeaturesModule module,
      Application application,
      SettingsStore settingsStore,
      SubscriptionRules subscriptionRules,
      GatewayApi gatewayApi) {
    return b_2.c(
        module.provideAuthFeature(application, settingsStore, subscriptionRules, gatewayApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AddCarPresenter get() {
    // Reads the four providers in field order on every call.
    return provideHttp(
        module,
        applicationProvider.get(),
        settingsStoreProvider.get(),
        subscriptionRulesProvider.get(),
        gatewayApiProvider.get());
  }
}
