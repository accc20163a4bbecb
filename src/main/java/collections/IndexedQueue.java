/*
 * Adds indexAt to the queue contract, mapping one int index to another.
 */
package collections;

public interface IndexedQueue<T> extends BaseQueue<T> {
    int indexAt(int index);
}
