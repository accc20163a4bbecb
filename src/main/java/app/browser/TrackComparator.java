/*
 * Orders items for sorting in two modes, chosen by kind. NAME_ORDER sorts HistoryItem entries with
 * visible items first and then, among items of equal visibility, by name ignoring case.
 * INDEX_ORDER casts both arguments to Integer and reports every pair as equal, so a stable sort
 * keeps their existing order.
 */
package app.browser;


import app.files.HistoryItem;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class TrackComparator implements Comparator {
    public static final TrackComparator NAME_ORDER;
    public static final TrackComparator INDEX_ORDER;
    public final int kind;

    static {
        NAME_ORDER = new TrackComparator(0);
        INDEX_ORDER = new TrackComparator(1);
    }

    public TrackComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        switch (this.kind) {
            default: {
                final Integer n = (Integer)o;
                final Integer n2 = (Integer)o2;
                return 0;
            }
            case 0: {
                final HistoryItem historyItem = (HistoryItem)o;
                final HistoryItem historyItem2 = (HistoryItem)o2;
                final int zero_INDEX = FileManagerFragment.ZERO_INDEX;
                final boolean visible = historyItem.visible;
                final boolean visible2 = historyItem2.visible;
                int compare = 1;
                Label_0081: {
                    // A difference in visibility decides alone: the visible item compares as -1
                    // against a hidden one, and the hidden one as 1. Equal visibility falls
                    // through to a case-insensitive name comparison, so "apple" sorts before
                    // "Banana". A null name throws here.
                    if (visible != visible2) {
                        if (!visible) {
                            break Label_0081;
                        }
                        compare = -1;
                    }
                    else {
                        final String name = historyItem.name;
                        Intrinsics.checkNotNull(name);
                        final String name2 = historyItem2.name;
                        Intrinsics.checkNotNull(name2);
                        compare = StringsKt.compareTo(name, name2, true);
                    }
                }
                return compare;
            }
        }
    }
}
