/*
 * Orders EventBean items by remainingDays(true), smallest first; EventListCallbacks applies it
 * when the sort type changes to 0.
 */
package app.addevent.ui;

import kotlin.comparisons.ComparisonsKt;
import app.event.EventBean;

import java.util.Comparator;

public final class DefaultAscComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(((EventBean) t).remainingDays(true),
                ((EventBean) t2).remainingDays(true));
    }
}
