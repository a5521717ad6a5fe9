/*
 * Supplies a DevicesPresenter by passing eight dependencies to
 * FeatureModule2.createMonitorFeature, the widest set of any factory in this package. Each
 * dependency is held as its own provider. The constructor, create, provideService and get() all
 * keep one fixed order, so a change to the module signature must be carried through all four. The
 * static helper throws a NullPointerException if the module returns null.
 */
package app.di2;

import android.app.Application;
import api.remote.GatewayApi;
import api.remote.Localizer;
import api.remote.SensorTagRepository;
import api.remote.UserApi;
import api.remote.UserRepository;
import app.devices.DevicesPresenter;
import billing.SubscriptionRules;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class ProvideServiceFactory1 implements Provider<DevicesPresenter> {
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  /**
   * Despite its name, this provider supplies the SettingsStore, which becomes the second argument
   * to createMonitorFeature.
   */
  private final Provider<SettingsStore> contextProvider;

  /**
   * dependency4Provider through dependency9Provider supply, in order, UserApi, GatewayApi,
   * Localizer, SensorTagRepository, UserRepository and SubscriptionRules. Each number is the
   * parameter's position in provideService, counting module as 1, application as 2 and the
   * settings store as 3, so dependency4 is the fourth.
   */
  private final Provider<UserApi> dependency4Provider;

  private final Provider<GatewayApi> dependency5Provider;

  private final Provider<Localizer> dependency6Provider;

  private final Provider<SensorTagRepository> dependency7Provider;

  private final Provider<UserRepository> dependency8Provider;

  private final Provider<SubscriptionRules> dependency9Provider;

  public ProvideServiceFactory1(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> contextProvider,
      Provider<UserApi> dependency4Provider,
      Provider<GatewayApi> dependency5Provider,
      Provider<Localizer> dependency6Provider,
      Provider<SensorTagRepository> dependency7Provider,
      Provider<UserRepository> dependency8Provider,
      Provider<SubscriptionRules> dependency9Provider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.contextProvider = contextProvider;
    this.dependency4Provider = dependency4Provider;
    this.dependency5Provider = dependency5Provider;
    this.dependency6Provider = dependency6Provider;
    this.dependency7Provider = dependency7Provider;
    this.dependency8Provider = dependency8Provider;
    this.dependency9Provider = dependency9Provider;
  }

  public static ProvideServiceFactory1 create(
      FeatureModule2 module,
      Provider<Application> applicationProvider,
      Provider<SettingsStore> contextProvider,
      Provider<UserApi> dependency4Provider,
      Provider<GatewayApi> dependency5Provider,
      Provider<Localizer> dependency6Provider,
      Provider<SensorTagRepository> dependency7Provider,
      Provider<UserRepository> dependency8Provider,
      Provider<SubscriptionRules> dependency9Provider) {
    return new ProvideServiceFactory1(
        module,
        applicationProvider,
        contextProvider,
        dependency4Provider,
        dependency5Provider,
        dependency6Provider,
        dependency7Provider,
        dependency8Provider,
        dependency9Provider);
  }

  /**
   * The arguments pass straight through in the same order to createMonitorFeature, ending with the
   * user repository and the subscription rules.
   */
  public static DevicesPresenter provideService(
      FeatureModule2 module,
      Application application,
      SettingsStore context,
      UserApi dependency4,
      GatewayApi dependency5,
      Localizer dependency6,
      SensorTagRepository dependency7,
      UserRepository dependency8,
      SubscriptionRules dependency9) {
    return Preconditions.checkNotNull(
        module.createMonitorFeature(application, context, dependency4, dependency5, dependency6, dependency7, dependency8, dependency9),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * All eight providers are resolved left to right on each call before the module runs.
   */
  @Override
  public DevicesPresenter get() {
    return provideService(
        module,
        applicationProvider.get(),
        contextProvider.get(),
        dependency4Provider.get(),
        dependency5Provider.get(),
        dependency6Provider.get(),
        dependency7Provider.get(),
        dependency8Provider.get(),
        dependency9Provider.get());
  }
}
