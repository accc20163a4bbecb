/*
 * Built with the activity that receives the permission result and a kind. A click with any kind
 * other than 0 does nothing.
 */
package helpers;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * "Continue" button of a permission rationale dialog: asks for the permission again.
 * Kind 0 is the location permission of a page's geolocation request (request code 291, as
 * app.ui2.DialogClickListener asks for it without the dialog).
 */
public final class PermissionRationaleListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public PermissionRationaleListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            // The answer arrives in the activity's onRequestPermissionsResult under request code
            // 291.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 291);
        }
    }
}
