package app.listeners;

import android.content.Context;

public final class ColorDialogHelper {
    /**
     * clr is a color resource id resolved here, not an ARGB value. The dialog is shown only after
     * its color is set.
     */
    public static void showWithColor(Context ctx,int clr,jd.g_2 dialog) {
        dialog.b(ctx.getResources().getColor(clr));
        dialog.f();
    }
}
