/*
 * Holds a cache, a repository and an executor factory together with an expiry time, a priority and
 * a weight, in public final fields set once by the constructor. It also answers whether the entry
 * has expired.
 */
package config;

public class TimedEntry implements CacheEntry {

    public final long expiryTime;
    public final ExecutorFactory executorFactory;
    public final Repository repository;
    public final Cache cache;
    public final int priority;
    public final int weight;

    public TimedEntry(
            long expiryTime,
            ExecutorFactory executorFactory,
            Repository repository,
            Cache cache,
            int priority,
            int weight
    ) {
        this.expiryTime = expiryTime;
        this.executorFactory = executorFactory;
        this.repository = repository;
        this.cache = cache;
        this.priority = priority;
        this.weight = weight;
    }

    @Override
    public Cache getCache() {
        return cache;
    }

    @Override
    public Repository getRepository() {
        return repository;
    }

    public ExecutorFactory getExecutorFactory() {
        return executorFactory;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    /**
     * Checks for strictly later, in the caller's time units: with expiryTime 1000, isExpired(1000)
     * is false and isExpired(1001) is true.
     */
    public boolean isExpired(long time) {
        return expiryTime < time;
    }
}
