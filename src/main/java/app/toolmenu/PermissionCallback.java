/*
 * Permission result handler that opens ProtractorActivity when all requested permissions are
 * granted, and may open the permission settings screen on denial.
 */
package app.toolmenu;

import aa.cc.lee.ProtractorActivity;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

/**
 * 相机权限回调
 */
public class PermissionCallback implements OnPermissionCallback {
    public final Context context;

    public PermissionCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onGranted(List<String> granted, boolean all) {
        // A partial grant leaves all false, so nothing is opened.
        if (all) {
            context.startActivity(new Intent(context, ProtractorActivity.class));
        }
    }

    @Override
    public void onDenied(List<String> deniedForever, boolean all) {
        // When the flag is false, the denial is ignored.
        if (all) {
            XXPermissions.startPermissionActivity(context, deniedForever);
        }
    }

}
