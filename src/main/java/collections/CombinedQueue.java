package collections;

import org.reactivestreams.Subscription;

/**
 * Joins IndexedQueue with Subscription and declares no members of its own.
 */
public interface CombinedQueue<T> extends IndexedQueue<T>, Subscription {
}
