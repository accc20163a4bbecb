package app.listeners;

import aa.cc.lee.SearchImageActivity;

import android.view.View;

import app.util2.ViewUtils;
import picker.PickerBuilder;
import permission.PermissionChecker;
import permission.PermissionRequest2;
import pickeroptions.PickerOptions;
import imagetype.ImageType;
import pickerconfig.ConfigHolder;

import java.util.HashSet;

/**
 * Code 0 closes the activity. Any other value opens the single-image picker, asking for storage
 * permission first if it is missing.
 */
public final class SearchImageClickListener implements View.OnClickListener {

	public final int action;
	public final SearchImageActivity activity;

	public SearchImageClickListener(SearchImageActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				activity.finish();
				break;
			default:
				// When permission is missing, no picker opens on this tap.
				// SearchImagePermissionListener takes over once the request returns.
				if (!PermissionChecker.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
					PermissionRequest2 request = new PermissionRequest2(activity);
					request.addPermission("android.permission.MANAGE_EXTERNAL_STORAGE");
					request.request(new SearchImagePermissionListener(activity));
				} else {
					HashSet<ImageType> types = new HashSet<>();
					types.add(ImageType.GIF);
					types.add(ImageType.PNG);
					types.add(ImageType.JPEG);
					PickerBuilder pickerBuilder = new PickerBuilder<>(activity).choose(types);
					pickerBuilder.setCountable(true);
					pickerBuilder.setMaxSelectable(1);
					pickerBuilder.setGridSize(ViewUtils.dpToPx(120.0F));
					pickerBuilder.setOrientation(-1);
					pickerBuilder.setThumbnailScale(0.85F);
					PickerOptions options = new PickerOptions();
					((ConfigHolder) pickerBuilder.config).options = options;
					pickerBuilder.forResult(101);
				}
				break;
		}
	}
}
