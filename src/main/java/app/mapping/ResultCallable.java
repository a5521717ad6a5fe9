/*
 * Narrows Callable so call() throws no checked exception, sparing callers try/catch.
 */
package app.mapping;

import java.util.concurrent.Callable;

public interface ResultCallable<T> extends Callable<T> {
    @Override
    public abstract T call();
}
