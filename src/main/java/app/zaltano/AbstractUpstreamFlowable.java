package app.zaltano;

import pb.c_2;

import util.check.b_2;

/**
 * Abstract base class for Flowable sources with a single upstream source that has a generics
 * type.
 *
 * @param <T> the upstream value type
 * @param <R> the output value type
 */
abstract class AbstractUpstreamFlowable<T, R> extends c_2<R> {
    /**
     * Set once in the constructor; subclasses read the upstream only through this field.
     */
    protected final c_2<T> source;

    /**
     * Constructs an instance wrapping the given non-null (verified) source.
     * @param source the source instance
     */
    AbstractUpstreamFlowable(c_2<T> source) {
        this.source = b_2.c(source, "source is null");
    }
}
