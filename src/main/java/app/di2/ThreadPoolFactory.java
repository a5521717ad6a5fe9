/*
 * Supplies an AlertDialogHelper by calling CoreModule2.createThreadPool, which constructs a new
 * one each time, so every get returns a distinct instance and the null check cannot trip for the
 * module as written.
 */
package app.di2;

import app.text.AlertDialogHelper;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ThreadPoolFactory implements Provider<AlertDialogHelper> {
  private final CoreModule2 module;

  public ThreadPoolFactory(CoreModule2 module) {
    this.module = module;
  }

  public static ThreadPoolFactory create(CoreModule2 module) {
    return new ThreadPoolFactory(module);
  }

  public static AlertDialogHelper proxyProvideThreadPool(CoreModule2 instance) {
    return Preconditions.checkNotNull(
        instance.createThreadPool(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * There are no dependencies to resolve; each call goes straight to the module.
   */
  @Override public AlertDialogHelper get() {
    return proxyProvideThreadPool(module);
  }
}
