/*
 * Shows an error on a TextInputLayout: the message comes from a string resource, and isEnable
 * switches the error display.
 */
package app.listeners;

import android.content.Context;

import com.google.android.material.textfield.TextInputLayout;

public final class InputLayoutHelper {
    public static void applyError(Context ctx, int errResId, TextInputLayout layout, boolean isEnable) {
        layout.setError(ctx.getString(errResId));
        layout.setErrorEnabled(isEnable);
    }
}
