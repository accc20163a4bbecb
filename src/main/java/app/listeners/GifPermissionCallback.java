package app.listeners;

import aa.cc.lee.GifActivity;

import android.widget.Toast;

import app.mime.ImageType;
import app.options.PickerOptions;
import app.permission.PermissionCallback;
import app.picker.PickerBuilder;
import app.pickerconfig.ConfigHolder;

import java.util.HashSet;
import java.util.List;

/**
 * Handles the storage permission result. The picker opens only when every requested permission was
 * granted.
 */
public class GifPermissionCallback implements PermissionCallback {

    public final GifActivity activity;

    public GifPermissionCallback(GifActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(List<String> perms, boolean allGranted) {
        if (allGranted) {
            HashSet<ImageType> types = new HashSet<>();
            types.add(ImageType.GIF);
            types.add(ImageType.PNG);
            types.add(ImageType.JPEG);

            PickerBuilder pickerBuilder = 
                new PickerBuilder<>(activity)
                    .choose(types);
            pickerBuilder.countable(true);
            pickerBuilder.maxSelectable(1);
            // These are the same picker settings QRCodeClickListener sets inline: 120 dp grid,
            // orientation -1, thumbnail scale 0.85.
            PickerOptions options = PickerConfigHelper.configurePicker(120.0F, pickerBuilder, -1, 0.85f);
            ((ConfigHolder)pickerBuilder.config).pickerOptions = options;
            // The result returns to GifActivity under request code 101.
            pickerBuilder.forResult(101);
        }
    }

    @Override
    public void onPermissionDenied(List<String> perms, boolean alwaysDenied) {
        // A denial only shows this toast. Nothing asks again.
        Toast.makeText(activity, "你取消了授权，无法选择图片", Toast.LENGTH_SHORT).show();
    }
}
