/*
 * Supplies a SessionCache by calling CoreModule.provideCounterHelper on every get, with no
 * dependencies to resolve. A null from the module makes Preconditions.checkNotNull throw a
 * NullPointerException with the fixed message.
 */
package app.di2;

import app.repository.SessionCache;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class TimerFactory implements Provider<SessionCache> {
  private final CoreModule module;

  public TimerFactory(CoreModule module) {
    this.module = module;
  }

  public static TimerFactory create(CoreModule module) {
    return new TimerFactory(module);
  }

  public static SessionCache proxyProvideTimer(CoreModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCounterHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The module is called anew on each get; no result is kept.
   */
  @Override public SessionCache get() {
    return proxyProvideTimer(module);
  }
}
