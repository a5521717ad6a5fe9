/*
 * Supplies a FragmentNavigator by calling CoreModule2.createQueue, which constructs a new one each
 * time, so every get returns a distinct instance and the null check cannot trip for the module as
 * written.
 */
package app.di2;

import app.text.FragmentNavigator;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class QueueFactory implements Provider<FragmentNavigator> {
  private final CoreModule2 module;

  public QueueFactory(CoreModule2 module) {
    this.module = module;
  }

  public static QueueFactory create(CoreModule2 module) {
    return new QueueFactory(module);
  }

  public static FragmentNavigator proxyProvideQueue(CoreModule2 instance) {
    return Preconditions.checkNotNull(
        instance.createQueue(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * There are no dependencies to resolve; each call goes straight to the module.
   */
  @Override public FragmentNavigator get() {
    return proxyProvideQueue(module);
  }
}
