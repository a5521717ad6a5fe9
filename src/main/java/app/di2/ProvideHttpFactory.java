/*
 * Supplies an AddCarPresenter by routing to AppFeaturesModule.provideAuthFeature, which builds a
 * new AddCarPresenterImpl from the application, the settings store, the subscription rules and the
 * gateway API. The constructor stores the module and the four providers. get() resolves the
 * providers and forwards to the static provideHttp helper, which rejects a null from the module
 * with a NullPointerException.
 */
package app.di2;

import android.app.Application;
import addcar.AddCarPresenter;
import api.remote.GatewayApi;
import billing.SubscriptionRules;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class ProvideHttpFactory implements Provider<AddCarPresenter> {
  private final AppFeaturesModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> settingsStoreProvider;

  private final Provider<SubscriptionRules> subscriptionRulesProvider;

  private final Provider<GatewayApi> gatewayApiProvider;

  public ProvideHttpFactory(
      AppFeaturesModule module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<SubscriptionRules> subscriptionRulesProvider,
      Provider<GatewayApi> gatewayApiProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.subscriptionRulesProvider = subscriptionRulesProvider;
    this.gatewayApiProvider = gatewayApiProvider;
  }

  public static ProvideHttpFactory create(
      AppFeaturesModule module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> settingsStoreProvider,
      Provider<SubscriptionRules> subscriptionRulesProvider,
      Provider<GatewayApi> gatewayApiProvider) {
    return new ProvideHttpFactory(
        module,
        applicationProvider,
        settingsStoreProvider,
        subscriptionRulesProvider,
        gatewayApiProvider);
  }

  /**
   * Subscription rules come before the gateway API here, matching provideAuthFeature's parameter
   * order and, from there, the AddCarPresenterImpl constructor.
   */
  public static AddCarPresenter provideHttp(
      AppFeaturesModule module,
      Application application,
      SettingsStore settingsStore,
      SubscriptionRules subscriptionRules,
      GatewayApi gatewayApi) {
    return Preconditions.checkNotNull(
        module.provideAuthFeature(application, settingsStore, subscriptionRules, gatewayApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Every call produces a distinct AddCarPresenterImpl, because the module method always
   * constructs a new one.
   */
  @Override
  public AddCarPresenter get() {
    return provideHttp(
        module,
        applicationProvider.get(),
        settingsStoreProvider.get(),
        subscriptionRulesProvider.get(),
        gatewayApiProvider.get());
  }
}
