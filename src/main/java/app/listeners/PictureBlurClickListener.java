/*
 * Drives the blur screen's buttons by action code: 0 goes back, 1 opens a single-image picker and
 * any other code starts the blur job. Picking first needs the all-files storage permission. If it
 * is missing, it is requested, and PictureBlurPermissionListener opens the same picker once it is
 * granted. The job runs only after an image is loaded and all-files access is held, on a new
 * background thread behind a loading dialog.
 */
package app.listeners;

import aa.cc.lee.PictureBlurActivity;
import aa.leke.zz.R;

import android.view.View;

import app.dialog.UiHelper;
import app.util2.ViewUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;
import com.tapadoo.alerter.Alerter;
import com.hjq.permissions.XXPermissions;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;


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
				if (!XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
					XXPermissions request = XXPermissions.with(activity);
					request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
					request.request(new PictureBlurPermissionListener(activity));
				} else {
					// Accepts any image MIME type, one item at a time, in 120dp grid cells. The -1
					// is Android's unspecified orientation, so the picker may rotate freely.
					// Request code 101 returns the pick to the activity's result callback.
					SelectionCreator pickerBuilder = Matisse.from(activity).choose(MimeType.ofImage());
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
			default:
				// The checks run in order: a missing bitmap shows an error banner, and missing
				// file access triggers a request instead of starting the job.
				if (activity.sourceBitmap == null) {
					Alerter dialog = Alerter.create(activity);
					dialog.setTitle(R.string.温馨提示);
					dialog.setText(R.string.请先选择图片);
					dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
					dialog.show();
				} else if (!UiHelper.hasAllFilesAccess(activity)) {
					UiHelper.requestAllFilesAccess(activity);
				} else {
					UiHelper.showLoadingDialog(activity);
					(new Thread(new DispatchRunnable(activity))).start();
				}
				break;
		}
	}
}
