/*
 * Always yields a one-thread scheduled pool built with the given ThreadFactory, ignoring both int
 * arguments, and wrapped so callers cannot reach its configuration setters.
 */
package executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

final class SingleThreadScheduledExecutorFactory implements ScheduledExecutorFactory {
    @Override
    public final ScheduledExecutorService createScheduledExecutor(int maxPoolSize, ThreadFactory factory, int keepAliveTime) {
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, factory));
    }
}
