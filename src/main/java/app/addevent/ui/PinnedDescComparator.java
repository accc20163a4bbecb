/*
 * Orders EventBean items by remainingDays(false), largest first, so 3, 10, 7 becomes 10, 7, 3; it
 * is applied to fresh event lists under sort type 1.
 */
package app.addevent.ui;

import kotlin.comparisons.ComparisonsKt;
import app.event.EventBean;

import java.util.Comparator;

public final class PinnedDescComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(((EventBean) t2).remainingDays(false),
                ((EventBean) t).remainingDays(false));
    }
}
