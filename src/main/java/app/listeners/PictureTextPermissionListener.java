/*
 * Completes the picture-text screen's storage-permission request. On a full grant, it opens a
 * one-item GIF, PNG or JPEG picker with request code 101, matching the click listener's direct
 * path. On any denial, it shows a short toast.
 */
package app.listeners;

import aa.cc.lee.PictureTextActivity;

import android.widget.Toast;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;
import com.hjq.permissions.OnPermissionCallback;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;


import java.util.HashSet;
import java.util.List;

public class PictureTextPermissionListener implements OnPermissionCallback {
	public final PictureTextActivity activity;

	public PictureTextPermissionListener(PictureTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGranted(List<String> granted, boolean allGranted) {
		if (allGranted) {
			HashSet<MimeType> types = new HashSet<>();
			types.add(MimeType.GIF);
			types.add(MimeType.PNG);
			types.add(MimeType.JPEG);
			SelectionCreator builder = Matisse.from(activity).choose(types);
			builder.countable(true);
			builder.maxSelectable(1);
			GlideEngine options = PickerConfigHelper.configurePicker(120f, builder, -1, 0.85f);
			builder.imageEngine(options);
			builder.forResult(101);
		}
	}

	@Override
	public void onDenied(List<String> denied, boolean deniedForever) {
		// The toast is the same whether or not deniedForever is set, and no picker opens.
		Toast.makeText(activity, "你取消了授权，无法选择图片", Toast.LENGTH_SHORT).show();
	}
}
