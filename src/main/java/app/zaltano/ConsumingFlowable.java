package app.zaltano;

import io.reactivex.Flowable;

import io.reactivex.functions.Consumer;
import org.reactivestreams.Subscriber;

/**
 * Uses itself as a consumer that ignores every value.
 *
 * @param <T> the upstream value type
 */
public final class ConsumingFlowable<T> extends AbstractUpstreamFlowable<T, T>
implements Consumer<T> {

    /**
     * Points at this instance, so every value passed to the consumer reaches accept and is
     * dropped.
     */
    final Consumer<? super T> consumer = this;

    /**
     * Constructs an instance with the upstream.
     * @param source the upstream source
     */
    public ConsumingFlowable(Flowable<T> source) {
        super(source);

    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        // Values the subscriber has not requested go to the consumer, which drops them.
        source.onBackpressureDrop(consumer).subscribe(s);
    }

    @Override
    public void accept(T t) {
        // Values are ignored.
    }

}
