package app.listeners;

import aa.cc.lee.PictureHideActivity;

import android.widget.Toast;

import h.PickerBuilder;

import nb.PermissionCallback;

import u.PickerOptions;

import ud.ImageType;

import xd.ConfigHolder;

import java.util.HashSet;
import java.util.List;

public class PermissionCallback2 implements PermissionCallback {
    public final PictureHideActivity activity;

    public PermissionCallback2(PictureHideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // The picker opens only when every requested permission is granted. A partial grant does
        // nothing and shows no message.
        if (all) {
            //图片格式的过滤
            HashSet<ImageType> types = new HashSet<>();
            types.add(ImageType.GIF);
            types.add(ImageType.PNG);
            types.add(ImageType.JPEG);

            PictureHideActivity activity = this.activity;
            PickerBuilder builder = new PickerBuilder<>(activity)
                    .setImageTypes(types);
            builder.setCropEnabled(true);
            builder.setMaxSelect(1);

            // Items are 120 dp wide with an aspect ratio of 0.85.
            PickerOptions pickerOptions = PickerConfigHelper.configurePicker(120.0F, builder, -1, 0.85F);
            ((ConfigHolder) builder.config).options = pickerOptions;

            builder.startForResult(102);
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // Shown for every denial, whether or not never is set.
        Toast.makeText(activity, "你取消了授权，无法选择图片", Toast.LENGTH_SHORT).show();
    }
}
