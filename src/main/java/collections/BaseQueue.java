/*
 * Queue contract where offer adds items and take may fail with IOException.
 */
package collections;

import java.io.IOException;

public interface BaseQueue<T> {
    boolean offer(T item);

    T take() throws IOException;

    void clear();

    boolean isEmpty();
}
