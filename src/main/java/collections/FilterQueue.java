package collections;

import io.reactivex.FlowableSubscriber;

/**
 * A FlowableSubscriber that can also report, through matches, whether an item qualifies.
 */
public interface FilterQueue<T> extends FlowableSubscriber<T> {
    boolean matches(T item);
}
