/*
 * Orders EventBean items by remainingDays(true), smallest first, comparing the first argument
 * against the second.
 */
package app.addevent.ui;

import kotlin.comparisons.ComparisonsKt;
import app.event.EventBean;

import java.util.Comparator;

public final class PlainAscComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(((EventBean) t).remainingDays(true),
                ((EventBean) t2).remainingDays(true));
    }
}
