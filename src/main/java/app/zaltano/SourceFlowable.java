/*
 * Adapts an Observable into a Flowable by converting it on each subscription with
 * BackpressureStrategy.MISSING, so items pass through with no buffering or dropping and downstream
 * demand is not enforced.
 */
package app.zaltano;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import org.reactivestreams.Subscriber;

/**
 * Holds a wrapped source.
 *
 * @param <T> the source value type
 */
public final class SourceFlowable<T> extends Flowable<T> {
    private final Observable<T> source;

    public SourceFlowable(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        source.toFlowable(BackpressureStrategy.MISSING).subscribe(s);
    }

}
