/*
 * Supplies SubscriptionRules by calling CoreModule.provideParser on every get, with no
 * dependencies to resolve. A null from the module makes Preconditions.checkNotNull throw a
 * NullPointerException with the fixed message.
 */
package app.di2;

import billing.SubscriptionRules;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ClockFactory implements Provider<SubscriptionRules> {
  private final CoreModule module;

  public ClockFactory(CoreModule module) {
    this.module = module;
  }

  public static ClockFactory create(CoreModule module) {
    return new ClockFactory(module);
  }

  public static SubscriptionRules proxyProvideClock(CoreModule instance) {
    return Preconditions.checkNotNull(
        instance.provideParser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The module is called anew on each get; no result is kept.
   */
  @Override public SubscriptionRules get() {
    return proxyProvideClock(module);
  }
}
