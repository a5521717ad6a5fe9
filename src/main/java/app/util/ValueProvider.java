/*
 * Returns a value of any type obtained from a Producer that the caller supplies.
 */
package app.util;

public interface ValueProvider {
    <T> T get(Producer<T> producer);

    interface Producer<T> {
        T produce();
    }
}
