/*
 * Receives the outcome of the blur screen's storage-permission request. When every requested
 * permission is granted, it opens the same one-image picker with request code 101. On denial, it
 * shows a short toast.
 */
package app.listeners;

import aa.cc.lee.PictureBlurActivity;

import android.widget.Toast;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.SelectionCreator;
import com.hjq.permissions.OnPermissionCallback;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.MimeType;


import java.util.List;

public class PictureBlurPermissionListener implements OnPermissionCallback {
	public final PictureBlurActivity activity;

	public PictureBlurPermissionListener(PictureBlurActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGranted(List<String> granted, boolean allGranted) {
		if (allGranted) {
			SelectionCreator builder = Matisse.from(activity).choose(MimeType.ofImage());
			builder.countable(true);
			builder.maxSelectable(1);
			// Passes the grid size, orientation and thumbnail scale that the click listener sets
			// directly, and takes back the image engine to install.
			GlideEngine options = PickerConfigHelper.configurePicker(120f, builder, -1, 0.85f);
			builder.imageEngine(options);
			builder.forResult(101);
		}
	}

	@Override
	public void onDenied(List<String> denied, boolean deniedForever) {
		Toast.makeText(activity, "你取消了授权，无法选择图片", Toast.LENGTH_SHORT).show();
	}
}
