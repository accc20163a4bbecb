/*
 * Handles the picture-text screen's buttons by action code. Code 0 goes back, 1 picks one GIF, PNG
 * or JPEG image, 2 renders the typed text onto that image, and any other code opens a colour
 * picker seeded with textColor. Picking needs the all-files storage permission; without it,
 * PictureTextPermissionListener opens the same picker once access is granted. Rendering reads the
 * activity's current text, colour, seekbar value, source file and bitmap, so these must be set
 * before button 2 is pressed.
 */
package app.listeners;

import aa.cc.lee.PictureTextActivity;
import aa.leke.zz.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.dialog.UiHelper;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.util2.ViewUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;
import com.tapadoo.alerter.Alerter;
import com.hjq.permissions.XXPermissions;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;


import java.io.File;
import java.util.HashSet;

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
				if (!XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
					XXPermissions request = XXPermissions.with(activity);
					request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
					request.request(new PictureTextPermissionListener(activity));
				} else {
					// Limits picking to these three types, which is narrower than any image.
					// Request code 101 returns the result to the activity.
					HashSet<MimeType> types = new HashSet<>();
					types.add(MimeType.GIF);
					types.add(MimeType.PNG);
					types.add(MimeType.JPEG);
					SelectionCreator pickerBuilder = Matisse.from(activity).choose(types);
					pickerBuilder.countable(true);
					pickerBuilder.maxSelectable(1);
					pickerBuilder.gridExpectedSize(ViewUtils.dpToPx(120.0F));
					pickerBuilder.restrictOrientation(-1);
					pickerBuilder.thumbnailScale(0.85F);
					GlideEngine options = new GlideEngine();
					pickerBuilder.imageEngine(options);
					pickerBuilder.forResult(101);
				}
				break;
			case 2:
				// The checks run in order: empty text shows an inline error, then a missing bitmap
				// shows an error banner. Saving starts only when both pass.
				if (TextUtils.isEmpty(activity.textInputEditText.getText())) {
					activity.textInputLayout.setError(activity.getString(R.string.请输入文字内容));
					activity.textInputLayout.setErrorEnabled(true);
				} else if (activity.bitmap == null) {
					Alerter dialog = Alerter.create(activity);
					dialog.setTitle(R.string.温馨提示);
					dialog.setText(R.string.请先选择图片);
					dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
					dialog.show();
				} else {
					UiHelper.showLoadingDialog(activity);
					File outputFile = activity.getOutputFile();
					// Built as an inner instance of the activity after the loading dialog appears.
					// The text and seekbar progress are captured at click time, so later edits do
					// not reach the running thread.
					PictureTextActivity.ImageSaveThread task =
							activity.new ImageSaveThread(
									activity.handler,
									activity.file,
									outputFile,activity.textColor,
									activity.textInputEditText.getText().toString(),
									activity.seekbar1.getProgress());
					task.start();
				}
				break;
			default:
				Context context = view.getContext();
				ColorPickerDialogBuilder dialogBuilder = ColorPickerDialogBuilder.with(context);
				String text = activity.getString(R.string.背景颜色);
				dialogBuilder.setTitle(text);
				// The picker opens on the current textColor with a flower wheel of density 12. The
				// alpha slider is hidden and the colour text entry is shown.
				dialogBuilder.initialColor(activity.textColor);
				dialogBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
				dialogBuilder.density(12);
				// Shared singletons handle colour changes and cancel, while confirm gets a
				// PageLoadTask bound to this activity.
				ColorCallback colorListener = ColorCallback.ONE;
				dialogBuilder.setOnColorChangedListener(colorListener);
				text = activity.getString(R.string.确定);
				PageLoadTask confirmListener = new PageLoadTask(activity);
				dialogBuilder.setPositiveButton(text, confirmListener);
				String cancelText = activity.getString(R.string.取消);
				NoopDialogListener cancelListener = NoopDialogListener.PICTURE_TEXT;
				dialogBuilder.setNegativeButton(cancelText, cancelListener);
				dialogBuilder.showColorEdit(true);
				dialogBuilder.showAlphaSlider(false);
				int editTextColor = activity.getResources().getColor(R.color.editTextColor);
				dialogBuilder.setColorEditTextColor(editTextColor);
				dialogBuilder.build().show();
		}
	}
}
