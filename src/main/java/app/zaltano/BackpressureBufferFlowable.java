package app.zaltano;

import io.reactivex.Flowable;

import io.reactivex.functions.Action;
import org.reactivestreams.Subscriber;

/**
 * Holds the upstream source together with its buffer settings and an overflow action.
 *
 * @param <T> the emitted value type
 */
public final class BackpressureBufferFlowable<T> extends AbstractUpstreamFlowable<T, T> {

    /**
     * Settings are stored as given. No range check is made on bufferSize here.
     */
    final int bufferSize;

    final boolean delayError;

    final boolean unbounded;

    final Action onOverflow;

    /**
     * Constructs an instance wrapping the single source.
     * @param source the upstream source, not null (verified)
     */
    public BackpressureBufferFlowable(Flowable<T> source, int bufferSize, boolean delayError, boolean unbounded, Action onOverflow) {
        // The source is verified by the superclass before any buffer settings are assigned.
        super(source);
        this.bufferSize = bufferSize;
        this.delayError = delayError;
        this.unbounded = unbounded;
        this.onOverflow = onOverflow;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        source.onBackpressureBuffer(bufferSize, delayError, unbounded, onOverflow).subscribe(s);
    }

}
