/*
 * Single-method interface that hands the failure of a call to the caller as a Throwable.
 */
package callbacks;

/**
 * Receives the failure of a call as the raw Throwable.
 */
public interface Callback {

    void onError(Throwable throwable);
}
