package app.listeners;

import aa.cc.lee.FontSizeActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import android.view.View;

import java.util.List;

public class FontSizePermissionCallback implements OnPermissionCallback {
    public final FontSizeActivity activity;

    public FontSizePermissionCallback(FontSizeActivity fontSizeActivity) {
        this.activity = fontSizeActivity;
    }

    @Override
    public void onGranted(List<String> list, boolean allGranted) {
        // Only when every requested permission is granted is the permission card hidden, with a
        // transition on root.
        if (allGranted) {
            TransitionHelper.beginTransition(this.activity.root);
            this.activity.qx_card.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDenied(List<String> list, boolean allGranted) {
        // This runs only when allGranted is true. A false flag here does nothing, and the list is
        // passed on unchanged.
        if (allGranted) {
            XXPermissions.startPermissionActivity(this.activity, list);
        }
    }
}
