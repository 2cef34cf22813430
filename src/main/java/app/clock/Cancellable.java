/*
 * Lets a caller call off scheduled work; cancel reports whether it succeeded.
 */
package app.clock;

public interface Cancellable<V> {
    boolean cancel();
}
