// Stand-in for Anko (org.jetbrains.anko.DimensionsKt), not served.
package org.jetbrains.anko;

import android.content.Context;

public final class DimensionsKt {
    private DimensionsKt() {
    }

    /** dp to whole pixels for the context's screen density. */
    public static int dip(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
