package app.di2;

import app.repository.SessionCache;
import gc.a_2;
import ob.b_2;

/**
 * Supplies a SessionCache from CoreModule.provideCounterHelper, with no further dependencies.
 */
public final class TimerFactory implements a_2<SessionCache> {
  private final CoreModule module;

  public TimerFactory(CoreModule module) {
    this.module = module;
  }

  public static TimerFactory create(CoreModule module) {
    return new TimerFactory(module);
  }

  public static SessionCache proxyProvideTimer(CoreModule instance) {
    return b_2.c(
        instance.provideCounterHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The module is called again on every get(); this class keeps no instance.
   */
  @Override public SessionCache get() {
    return proxyProvideTimer(module);
  }
}
