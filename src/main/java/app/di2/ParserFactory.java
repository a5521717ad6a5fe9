package app.di2;

import android.app.Application;
import api.remote.UserApi;
import app.notifications.NotificationSettingsPresenter;
import billing.SubscriptionRules;
import gc.a_2;
import ob.b_2;
import prefs.SettingsStore;

/**
 * Supplies a NotificationSettingsPresenter from PrimaryModule.createLogFeature. Its fourth
 * dependency is SubscriptionRules, the same type ClockFactory supplies.
 */
public final class ParserFactory implements a_2<NotificationSettingsPresenter> {
  private final PrimaryModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<SettingsStore> configProvider;

  private final a_2<UserApi> extraProvider;

  private final a_2<SubscriptionRules> secondExtraProvider;

  public ParserFactory(PrimaryModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserApi> extraProvider, a_2<SubscriptionRules> secondExtraProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.extraProvider = extraProvider;
    this.secondExtraProvider = secondExtraProvider;
  }

  public static ParserFactory create(PrimaryModule module,
      a_2<Application> applicationProvider, a_2<SettingsStore> configProvider,
      a_2<UserApi> extraProvider, a_2<SubscriptionRules> secondExtraProvider) {
    return new ParserFactory(
        module, applicationProvider, configProvider, extraProvider, secondExtraProvider);
  }

  /**
   * Argument order must match createLogFeature: application, config, the UserApi, then the
   * SubscriptionRules. The result goes through b_2.c with the null message.
   */
  public static NotificationSettingsPresenter proxyProvideParser(PrimaryModule instance,
      Application application, SettingsStore config, UserApi extra, SubscriptionRules secondExtra) {
    return b_2.c(
        instance.createLogFeature(application, config, extra, secondExtra),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The four providers are asked left to right on every call; nothing is cached here.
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
