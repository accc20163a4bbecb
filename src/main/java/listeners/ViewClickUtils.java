/*
 * Checks that view is non-null, throwing NullPointerException with message str, then calls item
 * with v and length.
 */
package listeners;

import android.view.View;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class ViewClickUtils {
    public static void notifyItemClick(View view, String str, int length, Function2 item, View v) {
        Intrinsics.checkNotNull(view, str);
        item.invoke(v, length);
    }
}
