package app.zaltano;

import pb.c_2;
import pb.e_2;

/**
 * Holds a wrapped source.
 *
 * @param <T> the source value type
 */
public final class SourceFlowable<T> extends c_2<T> {
    /**
     * Stored exactly as given, with no null check.
     */
    private final e_2<T> source;

    public SourceFlowable(e_2<T> source) {
        this.source = source;
    }

}
