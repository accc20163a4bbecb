package app.listeners;

import aa.cc.lee.PictureBlurActivity;
import aa.leke.zz.R;

import android.view.View;

import app.dialog.UiHelper;
import app.util2.ViewUtils;
import picker.PickerBuilder;
import alert.MessageDialog;
import permission.PermissionChecker;
import permission.PermissionRequest2;
import pickeroptions.PickerOptions;
import imagetype.ImageType;
import pickerconfig.ConfigHolder;

/**
 * Code 0 goes back, 1 picks an image, and any other value starts the blur.
 */
public final class PictureBlurClickListener implements View.OnClickListener {

	public final int action;
	public final PictureBlurActivity activity;

	public PictureBlurClickListener(PictureBlurActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch(action) {
			case 0:
				activity.onBackPressed();
				break;
			case 1:
				// If the permission is missing, this tap only asks for it.
				// PictureBlurPermissionListener then opens the picker, so both places must keep
				// the same picker settings.
				if (!PermissionChecker.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
					PermissionRequest2 request = new PermissionRequest2(activity);
					request.addPermission("android.permission.MANAGE_EXTERNAL_STORAGE");
					request.request(new PictureBlurPermissionListener(activity));
				} else {
					PickerBuilder pickerBuilder = new PickerBuilder<>(activity).choose(ImageType.allImages());
					pickerBuilder.setCountable(true);
					pickerBuilder.setMaxSelectable(1);
					pickerBuilder.setGridSize(ViewUtils.dpToPx(120.0F));
					pickerBuilder.setOrientation(-1);
					pickerBuilder.setThumbnailScale(0.85F);
					PickerOptions options = new PickerOptions();
					((ConfigHolder)pickerBuilder.config).options = options;
					// The picked image comes back to the activity under request code 101.
					pickerBuilder.forResult(101);
				}
				break;
			default:
				// An image must be selected before access is checked. The blur runs on a new
				// thread so the UI thread stays free while the loading indicator shows.
				if (activity.selectedImage == null) {
					MessageDialog dialog = MessageDialog.create(activity);
					dialog.setTitleRes(R.string.温馨提示);
					dialog.setTextRes(R.string.请先选择图片);
					dialog.setBackgroundColor(activity.getResources().getColor(R.color.error));
					dialog.show();
				} else if (!UiHelper.checkAccess(activity)) {
					UiHelper.showAccessPrompt(activity);
				} else {
					UiHelper.showLoading(activity);
					(new Thread(new DispatchRunnable(activity))).start();
				}
				break;
		}
	}
}
