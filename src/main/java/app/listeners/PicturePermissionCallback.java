/*
 * Receives the result of the storage permission request for the pixel-art screen. When all
 * requested permissions are granted, it opens a picker limited to GIF, PNG and JPEG, with one
 * numbered item allowed, and returns under request code 101. A denial only shows a toast.
 */
package app.listeners;

import aa.cc.lee.PicturePixelActivity;

import android.widget.Toast;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;
import com.hjq.permissions.OnPermissionCallback;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;

import java.util.HashSet;
import java.util.List;

public class PicturePermissionCallback implements OnPermissionCallback {

    public final PicturePixelActivity activity;

    public PicturePermissionCallback(PicturePixelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        // A partial grant, where allGranted is false, does nothing: no picker and no toast.
        if (allGranted) {
            // ✅ 权限已获取，可以安全访问外部存储
            HashSet<MimeType> imageTypes = new HashSet<>();
            imageTypes.add(MimeType.GIF);
            imageTypes.add(MimeType.PNG);
            imageTypes.add(MimeType.JPEG);

            SelectionCreator v = Matisse.from(activity).choose(imageTypes);
            v.countable(true);
            v.maxSelectable(1);
            // Passes the same 120, -1 and 0.85 that PixelClickListener sets directly on the
            // creator when the permission is already held.
            GlideEngine options = PickerConfigHelper.configurePicker(120.0f, v, -1, 0.85f);
            v.imageEngine(options);
            // 101 is the same request code PixelClickListener uses, so both ways of opening the
            // picker return the choice under one code.
            v.forResult(101);
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean alwaysDenied) {
        Toast.makeText(activity, "你取消了授权，无法选择图片", Toast.LENGTH_SHORT).show();
    }
}
