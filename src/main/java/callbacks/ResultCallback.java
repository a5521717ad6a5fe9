/*
 * Generic single-method interface: onResult receives the value of type T once a call has
 * succeeded.
 */
package callbacks;

/**
 * Receives the result of a successful call.
 */
public interface ResultCallback<T> {

    void onResult(T result);
}
