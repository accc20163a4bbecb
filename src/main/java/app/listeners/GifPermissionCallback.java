/*
 * Opens a single-image picker for GIF, PNG or JPEG files once the requested permissions are
 * granted, and shows a short toast when they are denied. The picked result returns to the given
 * GifActivity under request code 101.
 */
package app.listeners;

import aa.cc.lee.GifActivity;

import android.widget.Toast;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.hjq.permissions.OnPermissionCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;


import java.util.HashSet;
import java.util.List;

public class GifPermissionCallback implements OnPermissionCallback {

    public final GifActivity activity;

    public GifPermissionCallback(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> perms, boolean allGranted) {
        // A partial grant does nothing here, so the picker opens only when every requested
        // permission was granted.
        if (allGranted) {
            HashSet<MimeType> types = new HashSet<>();
            types.add(MimeType.GIF);
            types.add(MimeType.PNG);
            types.add(MimeType.JPEG);

            SelectionCreator pickerBuilder = 
                Matisse.from(activity).choose(types);
            pickerBuilder.countable(true);
            pickerBuilder.maxSelectable(1);
            // The helper gets the builder with the values 120, -1 and 0.85 and returns the engine
            // that renders the thumbnails.
            GlideEngine options = PickerConfigHelper.configurePicker(120.0F, pickerBuilder, -1, 0.85f);
            pickerBuilder.imageEngine(options);
            pickerBuilder.forResult(101);
        }
    }

    @Override
    public void onDenied(List<String> perms, boolean alwaysDenied) {
        Toast.makeText(activity, "你取消了授权，无法选择图片", Toast.LENGTH_SHORT).show();
    }
}
