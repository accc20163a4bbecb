/*
 * Sets an Alerter's background from a color resource of the given context, then shows it.
 */
package app.listeners;

import com.tapadoo.alerter.Alerter;
import android.content.Context;

public final class ColorDialogHelper {
    public static void showWithColor(Context ctx,int clr,Alerter dialog) {
        dialog.setBackgroundColorInt(ctx.getResources().getColor(clr));
        dialog.show();
    }
}
