/*
 * Resolves a string resource with one context and shows it as a toast through another.
 */
package app.swipe;

import android.content.Context;

import app.util3.UiUtils;

public final class ResourceHelper {
    public static void showStringToast(Context context, int stringResId, String paramName, Context context2) {
        String string = context.getString(stringResId);
        UiUtils.showToastText(context2, string);
    }
}
