package app.listeners;

import aa.cc.lee.PictureHideActivity;

import android.widget.Toast;

import config.ConfigHolder;

import java.util.HashSet;
import java.util.List;

import media.ImageType;

import options.PickerOptions;

import permission.PermissionListener;

import picker.PickerBuilder;

public class PermissionCallback implements PermissionListener {
    public final PictureHideActivity activity;

    public PermissionCallback(PictureHideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsGranted(List<String> perms, boolean allGranted) {
        // The picker opens only when every requested permission was granted. A partial grant does
        // nothing, not even a toast.
        if (allGranted) {
            HashSet<ImageType> types = new HashSet<>();
            types.add(ImageType.GIF);
            types.add(ImageType.PNG);
            types.add(ImageType.JPEG);

            PictureHideActivity activity = this.activity;
            PickerBuilder<?> builder = new PickerBuilder<>(activity).withTypes(types);
            builder.setCountable(true);
            // Allows exactly one image, limited to GIF, PNG or JPEG.
            builder.setMaxCount(1);
            PickerOptions options = PickerConfigHelper.configurePicker(120f, builder, -1, 0.85f);
            ((ConfigHolder) builder.config).pickerOptions = options;
            // The activity's result handling must check the same code, 101, to recognize this
            // picker's result.
            builder.startForResult(101);
        }
    }

    @Override
    public void onPermissionsDenied(List<String> perms, boolean doNotAskAgain) {
        Toast.makeText(activity, "你取消了授权，无法选择图片", Toast.LENGTH_SHORT).show();
    }
}
