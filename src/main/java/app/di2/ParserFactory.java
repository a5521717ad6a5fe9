/*
 * Supplies a NotificationSettingsPresenter by resolving four dependencies (an Application, a
 * SettingsStore, a UserApi and SubscriptionRules) and passing them to
 * FeatureModule2.createLogFeature. The module and the four providers are stored unresolved. Each
 * get call asks every provider again and calls the module once, so no result persists between
 * calls. If the module returns null, Preconditions.checkNotNull throws a NullPointerException with
 * the fixed message.
 */
package app.di2;

import android.app.Application;
import api.remote.UserApi;
import app.notifications.NotificationSettingsPresenter;
import billing.SubscriptionRules;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import prefs.SettingsStore;

public final class ParserFactory implements Provider<NotificationSettingsPresenter> {
  /**
   * Module whose createLogFeature builds each presenter; one instance serves all get calls.
   */
  private final FeatureModule2 module;

  private final Provider<Application> applicationProvider;

  private final Provider<SettingsStore> configProvider;

  /**
   * Supplies the third module argument; fetched anew on each get.
   */
  private final Provider<UserApi> extraProvider;

  /**
   * Supplies the fourth module argument; it is resolved last on each get.
   */
  private final Provider<SubscriptionRules> secondExtraProvider;

  public ParserFactory(FeatureModule2 module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserApi> extraProvider, Provider<SubscriptionRules> secondExtraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
    this.secondExtraProvider = secondExtraProvider;
  }

  /**
   * Equivalent to the constructor; the five arguments are stored without checks, so a null
   * provider fails only at get time.
   */
  public static ParserFactory create(FeatureModule2 module,
      Provider<Application> applicationProvider, Provider<SettingsStore> configProvider,
      Provider<UserApi> extraProvider, Provider<SubscriptionRules> secondExtraProvider) {
    return new ParserFactory(
        module, applicationProvider, configProvider, extraProvider, secondExtraProvider);
  }

  /**
   * Argument order must match createLogFeature: application, config, the UserApi, then the
   * SubscriptionRules. The result goes through Preconditions.checkNotNull with the null message.
   */
  public static NotificationSettingsPresenter proxyProvideParser(FeatureModule2 instance,
      Application application, SettingsStore config, UserApi extra, SubscriptionRules secondExtra) {
    return Preconditions.checkNotNull(
        instance.createLogFeature(application, config, extra, secondExtra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * All four providers are asked on every call, in the order createLogFeature declares its
   * parameters, before the module runs once.
   */
  @Override public NotificationSettingsPresenter get() {
    return proxyProvideParser(
        module,
        applicationProvider.get(),
        configProvider.get(),
        extraProvider.get(),
        secondExtraProvider.get());
  }
}
