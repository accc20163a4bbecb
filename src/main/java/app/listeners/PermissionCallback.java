/*
 * Opens a Matisse image picker once the permission request returns. When all permissions are
 * granted, the picker allows a single GIF, PNG or JPEG and is started with request code 101.
 * onGranted does nothing unless allGranted is true, and onDenied shows a short toast.
 */
package app.listeners;

import aa.cc.lee.PictureHideActivity;

import android.widget.Toast;



import java.util.HashSet;
import java.util.List;

import com.zhihu.matisse.MimeType;

import com.zhihu.matisse.engine.impl.GlideEngine;

import com.hjq.permissions.OnPermissionCallback;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;

public class PermissionCallback implements OnPermissionCallback {
    public final PictureHideActivity activity;

    public PermissionCallback(PictureHideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> perms, boolean allGranted) {
        if (allGranted) {
            HashSet<MimeType> types = new HashSet<>();
            types.add(MimeType.GIF);
            types.add(MimeType.PNG);
            types.add(MimeType.JPEG);

            PictureHideActivity activity = this.activity;
            SelectionCreator builder = Matisse.from(activity).choose(types);
            builder.countable(true);
            builder.maxSelectable(1);
            // PickerConfigHelper configures the builder and returns the engine that the picker
            // then uses to load images.
            GlideEngine options = PickerConfigHelper.configurePicker(120f, builder, -1, 0.85f);
            builder.imageEngine(options);
            // The picked image comes back to the activity's result callback under request code
            // 101.
            builder.forResult(101);
        }
    }

    @Override
    public void onDenied(List<String> perms, boolean doNotAskAgain) {
        Toast.makeText(activity, "你取消了授权，无法选择图片", Toast.LENGTH_SHORT).show();
    }
}
