/*
 * Creates a ScheduledExecutorService from two int arguments and a ThreadFactory supplied by the
 * caller.
 */
package executor;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ScheduledExecutorFactory {
    ScheduledExecutorService createScheduledExecutor(int i, ThreadFactory threadFactory, int i2);
}
