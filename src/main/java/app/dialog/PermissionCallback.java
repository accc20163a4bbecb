/*
 * Result listener for an XXPermissions request: a grant does nothing, while a denial opens
 * XXPermissions' permission page for the denied list when the boolean flag is set. The Context is
 * kept only for that call.
 */
package app.dialog;

import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionCallback implements OnPermissionCallback {
    public final Context context;


    public PermissionCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onGranted(List<String> grantedPermissions, boolean showUserDialog) {
    }

    @Override
    public void onDenied(List<String> permanentlyDeniedList, boolean destroyUserDialog) {
        // The permanently denied list reaches XXPermissions.startPermissionActivity only when the flag is true.
        if (destroyUserDialog) {
            XXPermissions.startPermissionActivity(context, permanentlyDeniedList);
        }
    }
}
