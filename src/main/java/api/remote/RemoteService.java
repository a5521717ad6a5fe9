/*
 * Shared base of the remote API interfaces; default dispose does nothing.
 */
package api.remote;

/**
 * Common base of the remote interfaces; dispose() cancels the calls still running.
 */
public interface RemoteService {

    default void dispose() {
    }
}
