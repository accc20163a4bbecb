/*
 * Reports two history items as having the same contents when a null-safe equals check finds them
 * equal, for the diff callback built in FileListAdapter.
 */
package app.adapter;

import app.files.HistoryItem;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SameContentCheck extends Lambda implements Function2 {
    public static final SameContentCheck INSTANCE = new SameContentCheck();

    public SameContentCheck() {
        super(2);
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        return Boolean.valueOf(Intrinsics.areEqual((HistoryItem) obj1, (HistoryItem) obj2));
    }
}
