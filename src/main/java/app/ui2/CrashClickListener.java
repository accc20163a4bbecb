/*
 * Click handler for CrashActivity buttons, chosen by kind: 0 opens the drawer from the start edge,
 * any other value finishes the activity.
 */
package app.ui2;

import aa.youhou.ui.activities.CrashActivity;

import android.app.Activity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import kotlin.jvm.internal.Intrinsics;

public final class CrashClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor; selects the branch in onClick.
     */
    public final int kind;
    public final CrashActivity crashActivity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CrashActivity activity = this.crashActivity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The drawer comes from a holder on the activity; when that yields null the click
                // does nothing.
                DrawerLayout drawerLayout = (DrawerLayout) activity.drawerLayout.getValue();
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                return;
            }
            default: {
                Activity activity = this.crashActivity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
        }
    }

    public CrashClickListener(CrashActivity crashActivity, int i) {
        this.kind = i;
        this.crashActivity = crashActivity;
    }
}
