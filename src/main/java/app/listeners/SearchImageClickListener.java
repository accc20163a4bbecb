/*
 * Handles two buttons on the image-search screen. Action 0 finishes the activity. Any other code
 * opens a single GIF, PNG or JPEG picker whose result returns under request code 101. Without the
 * all-files storage permission, it requests it first and passes the outcome to
 * SearchImagePermissionListener.
 */
package app.listeners;

import aa.cc.lee.SearchImageActivity;

import android.view.View;

import app.util2.ViewUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;
import com.hjq.permissions.XXPermissions;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;


import java.util.HashSet;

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
				// Finishes outright instead of routing through back handling as the other screens'
				// listeners do.
				activity.finish();
				break;
			default:
				// The permission is checked on every click, so a revoked grant is requested again.
				if (!XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
					XXPermissions request = XXPermissions.with(activity);
					request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
					request.request(new SearchImagePermissionListener(activity));
				} else {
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
		}
	}
}
