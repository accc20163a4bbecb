/*
 * Handles the positive button of a permission rationale dialog by asking the system for the one
 * permission that matches type, under request code 291, which the activity's permission result
 * callback receives.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * Continue button of a permission explanation dialog: asks for the permission the dialog
 * explained (type 1 camera, 2 microphone, 3 storage) with request code 291.
 */
public final class RationaleClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int type;

    public RationaleClickListener(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String permission;
        switch (type) {
            case 1:
                permission = "android.permission.CAMERA";
                break;
            case 2:
                permission = "android.permission.RECORD_AUDIO";
                break;
            // Type 3 and any other value fall through to the storage permission.
            default:
                permission = "android.permission.WRITE_EXTERNAL_STORAGE";
                break;
        }
        // The cast needs context to be an Activity; any other Context throws ClassCastException.
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 291);
    }
}
