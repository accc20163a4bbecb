package app.listeners;

import aa.cc.lee.PictureBlurActivity;

import android.widget.Toast;

import picker.PickerBuilder;
import permission.PermissionCallback;
import pickeroptions.PickerOptions;
import imagetype.ImageType;
import pickerconfig.ConfigHolder;

import java.util.List;

/**
 * This runs after PictureBlurClickListener asks for storage permission. On a full grant it opens
 * the single-image picker that the tap would have opened.
 */
public class PictureBlurPermissionListener implements PermissionCallback {
	public final PictureBlurActivity activity;

	public PictureBlurPermissionListener(PictureBlurActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGranted(List<String> granted, boolean allGranted) {
		// When allGranted is false, nothing opens here.
		if (allGranted) {
			PickerBuilder builder = new PickerBuilder<>(activity)
					.choose(ImageType.allImages());
			builder.setCountable(true);
			builder.setMaxSelectable(1);
			// The values 120, -1 and 0.85 match those the click listener sets by hand, so keep
			// them in step.
			PickerOptions options = PickerConfigHelper.configurePicker(120f, builder, -1, 0.85f);
			((ConfigHolder)builder.config).options = options;
			builder.forResult(101);
		}
	}

	@Override
	public void onDenied(List<String> denied, boolean deniedForever) {
		Toast.makeText(activity, "你取消了授权，无法选择图片", Toast.LENGTH_SHORT).show();
	}
}
