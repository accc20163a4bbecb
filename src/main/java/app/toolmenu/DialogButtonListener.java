/*
 * Click handler for dialog buttons that dismisses the dialog and then acts by mode: 0 resets
 * battery stats through a root command or shows an error banner, 1 requests the camera permission,
 * and any other value requests all-files storage access. The dialog and context are fixed at
 * construction. DialogShowListener attaches instances with modes 1 and 2 once a dialog is shown.
 */
package app.toolmenu;

import aa.leke.zz.R;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.dialog.RootChecker;
import com.tapadoo.alerter.Alerter;
import com.hjq.permissions.XXPermissions;

public final class DialogButtonListener implements View.OnClickListener {
    /**
     * Selects the action; values other than 0 and 1 fall to the storage branch.
     */
    public final int mode;
    public final AlertDialog dialog;
    public final Context context;

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                AppCompatDialog appCompatDialog = this.dialog;
                Context context = this.context;
                appCompatDialog.dismiss();
                // Without root the error banner is shown instead, and the cast below requires the
                // context to be an Activity.
                if (RootChecker.isRooted()) {
                    RootChecker.runCommand("dumpsys battery reset", true);
                    return;
                }
                Alerter dialog = Alerter.create((Activity) this.context);
                dialog.setTitle(R.string.无Root权限);
                dialog.setText(R.string.没有Root权限);
                dialog.setBackgroundColorInt(this.context.getResources().getColor(R.color.error));
                dialog.show();
                break;
            }
            case 1: {
                AppCompatDialog appCompatDialog = this.dialog;
                Context context1 = this.context;
                appCompatDialog.dismiss();
                XXPermissions permissionRequest2 = XXPermissions.with(context1);
                permissionRequest2.permission("android.permission.CAMERA");
                // This callback opens ProtractorActivity only when every requested permission was
                // granted.
                permissionRequest2.request(new PermissionCallback(context1));
                break;
            }
            default: {
                AppCompatDialog appCompatDialog = this.dialog;
                Context context2 = this.context;
                appCompatDialog.dismiss();
                XXPermissions permissionRequest = XXPermissions.with(context2);
                permissionRequest.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                permissionRequest.request(new app.dialog.PermissionCallback(context2));
            }
        }
    }

    public DialogButtonListener(AlertDialog alertDialog, Context context, int i) {
        this.mode = i;
        this.dialog = alertDialog;
        this.context = context;
    }
}
