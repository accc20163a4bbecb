/*
 * Click handler for FontSizeActivity's buttons, chosen by kind: 0 goes back, 1 asks for the
 * WRITE_SETTINGS permission, 2 resets the system font_scale setting to 1.0, and any other kind
 * writes the scale held in selectedScale[0]. Both writing cases check the permission first.
 * Without it they show an error-colored alert instead, and a write that throws is ignored
 * silently.
 */
package app.listeners;

import aa.cc.lee.FontSizeActivity;
import aa.leke.zz.R;

import android.provider.Settings;
import android.view.View;

import com.tapadoo.alerter.Alerter;
import com.hjq.permissions.XXPermissions;


public final class FontSizeClickListener implements View.OnClickListener {
    public final int kind;
    public final FontSizeActivity activity;

    public FontSizeClickListener(FontSizeActivity FontSizeActivity, int i) {
        this.kind = i;
        this.activity = FontSizeActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1: {
                FontSizeActivity activity = this.activity;
                // The request is asynchronous, so nothing after this call may assume the
                // permission is held.
                XXPermissions request = XXPermissions.with(activity);
                request.permission("android.permission.WRITE_SETTINGS");
                // The outcome of the request is handled in FontSizePermissionCallback.
                request.request(new FontSizePermissionCallback(activity));
                return;
            }
            case 2: {
                // Reset the system font scale to the default
                FontSizeActivity activity = this.activity;
                if (XXPermissions.isGranted(activity, "android.permission.WRITE_SETTINGS")) {
                    try {
                        // font_scale is a system-wide setting, so the change affects every app,
                        // not only this one.
                        Settings.System.putFloat(activity.getContentResolver(), "font_scale", 1.0F);
                    } catch (Exception e) {
                    }
                } else {
                    Alerter dialog = Alerter.create(activity);
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.请授予相关权限后才能够使用);
                    dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
                    dialog.show();
                }
                return;
            }
            default: {
                // Apply the scale picked in the activity
                FontSizeActivity activity = this.activity;
                if (XXPermissions.isGranted(activity, "android.permission.WRITE_SETTINGS")) {
                    try {
                        // Only the first element of selectedScale is read; the activity must keep
                        // the chosen value there before this click.
                        Settings.System.putFloat(activity.getContentResolver(), "font_scale", activity.selectedScale[0]);
                    } catch (Exception e) {
                    }
                } else {
                    Alerter dialog = Alerter.create(activity);
                    dialog.setTitle(R.string.温馨提示);
                    dialog.setText(R.string.请授予相关权限后才能够使用);
                    dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
                    dialog.show();
                }
                return;
            }
        }
    }
}
