package collections;

import flow.ItemReceiver;

/**
 * An ItemReceiver that can also report, through matches, whether an item qualifies.
 */
public interface FilterQueue<T> extends ItemReceiver<T> {
    boolean matches(T item);
}
