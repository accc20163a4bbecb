/*
 * Treats two history items as the same entry when their hash codes match, so the diff callback in
 * FileListAdapter keys items by hashCode rather than by identity.
 */
package app.adapter;

import app.files.HistoryItem;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SameItemCheck extends Lambda implements Function2 {
    public static final SameItemCheck INSTANCE = new SameItemCheck();

    public SameItemCheck() {
        super(2);
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        HistoryItem p1 = (HistoryItem) obj1;
        HistoryItem p2 = (HistoryItem) obj2;
        return Boolean.valueOf(p1.hashCode() == p2.hashCode());
    }
}
