/*
 * Starts the given activity class from the context through an explicit Intent with no extras.
 */
package app.toolmenu;

import android.content.Context;
import android.content.Intent;

public final class ActivityLauncher {
    public static void launchActivity(Context context, Class targetActivity) {
        context.startActivity(new Intent(context, targetActivity));
    }
}
