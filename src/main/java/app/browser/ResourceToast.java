/*
 * Shows a toast whose text comes from a string resource that is looked up through the browser
 * fragment's resources.
 */
package app.browser;

import android.content.Context;

import app.util3.UiUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ResourceToast {
    /**
     * Looks up string resource resId; label is only reported if the lookup returns null.
     */
    public static void showStringResource(final BrowserFragment browserFragment, final int resId, final String label, final Context context) {
        // Resolved through the fragment's resources, while the toast uses the separate context
        // argument.
        final String string = browserFragment.getResources().getString(resId);
        // Throws a NullPointerException whose message carries label when getString returned null;
        // otherwise it passes through.
        Intrinsics.checkNotNullExpressionValue(string, label);
        UiUtils.showToastText(context, string);
    }
}
