package app.listeners;

import aa.cc.lee.PictureTextActivity;
import aa.leke.zz.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.dialog.UiHelper;
import app.dialog.ColorDialogBuilder;
import app.util2.ViewUtils;
import picker.PickerBuilder;
import alert.MessageDialog;
import permission.PermissionChecker;
import permission.PermissionRequest2;
import pickeroptions.PickerOptions;
import imagetype.ImageType;
import pickerconfig.ConfigHolder;

import java.io.File;
import java.util.HashSet;

/**
 * Code 0 goes back, 1 picks an image, and 2 draws the text onto the image. Any other value opens
 * the colour picker for textColor.
 */
public final class PictureTextClickListener implements View.OnClickListener {

	public final int action;
	public final PictureTextActivity activity;

	public PictureTextClickListener(PictureTextActivity activity, int action) {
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
				if (!PermissionChecker.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
					PermissionRequest2 request = new PermissionRequest2(activity);
					request.addPermission("android.permission.MANAGE_EXTERNAL_STORAGE");
					request.request(new PictureTextPermissionListener(activity));
				} else {
					// Only GIF, PNG and JPEG are offered. PictureTextPermissionListener builds the
					// same set after a grant, so change both together.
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
					((ConfigHolder)pickerBuilder.config).options = options;
					pickerBuilder.forResult(101);
				}
				break;
			case 2:
				// The text is checked before the image, so when both are missing only the text
				// error shows.
				if (TextUtils.isEmpty(activity.textInputEditText.getText())) {
					activity.textInputLayout.setError(activity.getString(R.string.请输入文字内容));
					activity.textInputLayout.setErrorEnabled(true);
				} else if (activity.bitmap == null) {
					MessageDialog dialog = MessageDialog.create(activity);
					dialog.setTitleRes(R.string.温馨提示);
					dialog.setTextRes(R.string.请先选择图片);
					dialog.setBackgroundColor(activity.getResources().getColor(R.color.error));
					dialog.show();
				} else {
					UiHelper.showLoading(activity);
					File outputFile = activity.getOutputFile();
					// The text and the seek bar progress are read now, so edits made after the tap
					// do not affect this run.
					PictureTextActivity.PictureTextTask task =
							activity.new PictureTextTask(
									activity.handler,
									activity.file,
									outputFile,activity.textColor,
									activity.textInputEditText.getText().toString(),
									activity.seekbar1.getProgress());
					task.start();
				}
				break;
			default:
				// The picker starts from the current textColor even though its title reads as the
				// background colour. PageLoadTask handles confirm, and NoopDialogListener.INSTANCE
				// handles cancel.
				Context context = view.getContext();
				ColorDialogBuilder dialogBuilder = new ColorDialogBuilder(context);
				String text = activity.getString(R.string.背景颜色);
				dialogBuilder.builder.setTitle(text);
				dialogBuilder.setInitialColor(activity.textColor);
				dialogBuilder.setWheelType(1);
				dialogBuilder.colorPickerView.setDensity(12);
				UrlUtils colorListener = UrlUtils.INSTANCE;
				dialogBuilder.colorPickerView.colorChangedListeners.add(colorListener);
				text = activity.getString(R.string.确定);
				PageLoadTask confirmListener = new PageLoadTask(activity);
				dialogBuilder.setPositiveButton(text, confirmListener);
				String cancelText = activity.getString(R.string.取消);
				NoopDialogListener cancelListener = NoopDialogListener.INSTANCE;
				dialogBuilder.builder.setNegativeButton(cancelText, cancelListener);
				dialogBuilder.showColorEdit = true;
				// The colour can be typed as a code, and the alpha slider is hidden.
				dialogBuilder.showAlphaSlider = false;
				int editTextColor = activity.getResources().getColor(R.color.editTextColor);
				dialogBuilder.colorPickerView.setColorEditTextColor(editTextColor);
				dialogBuilder.build().show();
		}
	}
}
