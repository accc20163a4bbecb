package collections;

import control.RequestHandle;

/**
 * Joins IndexedQueue with RequestHandle and declares no members of its own.
 */
public interface CombinedQueue<T> extends IndexedQueue<T>, RequestHandle {
}
