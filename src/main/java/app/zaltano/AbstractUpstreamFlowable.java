package app.zaltano;

import io.reactivex.Flowable;

import io.reactivex.internal.functions.ObjectHelper;

/**
 * Abstract base class for Flowable sources with a single upstream source that has a generics
 * type.
 *
 * @param <T> the upstream value type
 * @param <R> the output value type
 */
abstract class AbstractUpstreamFlowable<T, R> extends Flowable<R> {
    /**
     * Set once in the constructor; subclasses read the upstream only through this field.
     */
    protected final Flowable<T> source;

    /**
     * Constructs an instance wrapping the given non-null (verified) source.
     * @param source the source instance
     */
    AbstractUpstreamFlowable(Flowable<T> source) {
        this.source = ObjectHelper.requireNonNull(source, "source is null");
    }
}
