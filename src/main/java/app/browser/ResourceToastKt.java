package app.browser;

import android.content.Context;

import app.util3.UiUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceToastKt {
    /**
     * Looks up resource n; s is only the label reported if the lookup returns null.
     */
    public static void showStringResource(final BrowserFragment browserFragment, final int n, final String s, final Context context) {
        final String string = browserFragment.getResources().getString(n);
        Intrinsics.checkNotNullExpressionValue(string, s);
        UiUtils.showToastText(context, string);
    }
}
