package app.zaltano;

import pb.c_2;

import functions.d_2;

/**
 * Uses itself as a consumer that ignores every value.
 *
 * @param <T> the upstream value type
 */
public final class ConsumingFlowable<T> extends AbstractUpstreamFlowable<T, T>
implements d_2<T> {

    /**
     * Points at this instance, so every value passed to the consumer reaches accept and is
     * dropped.
     */
    final d_2<? super T> consumer = this;

    /**
     * Constructs an instance with the upstream.
     * @param source the upstream source
     */
    public ConsumingFlowable(c_2<T> source) {
        super(source);

    }

    @Override
    public void accept(T t) {
        // Values are ignored.
    }

}
