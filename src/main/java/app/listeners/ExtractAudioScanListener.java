/*
 * Runs after the media scanner has indexed an extracted audio file. It rebroadcasts the scanned
 * URI as a scan request, closes the shared loading dialog and shows a success banner with the
 * saved path.
 */
package app.listeners;

import aa.cc.lee.ExtractAudioActivity;
import aa.leke.zz.R;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.dialog.BitmapLoader;
import app.dialog.UiHelper;
import com.tapadoo.alerter.Alerter;

public class ExtractAudioScanListener implements MediaScannerConnection.OnScanCompletedListener {
	public final ExtractAudioActivity activity;
	/**
	 * This holds only the name. The banner prepends the storage root and a fixed subfolder, so it
	 * is accurate only if the file was written there.
	 */
	public final String fileName;

	public ExtractAudioScanListener(ExtractAudioActivity activity, String fileName) {
		this.activity = activity;
		this.fileName = fileName;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(uri);
		activity.sendBroadcast(scanIntent);

		// Assumes UiHelper.loadingDialog was shown before the scan; if that static field is null,
		// this line throws.
		UiHelper.loadingDialog.dismiss();

		// 创建 Alerter 实例并设置内容
		Alerter dialog = Alerter.create(activity);

		// 设置消息内容
		dialog.setTitle(R.string.提取成功);
		dialog.setText(new StringBuilder()
				.append(activity.getString(R.string.已保存到))
				.append(BitmapLoader.getRootPath().concat("/A乐可/视频提取音频/").concat(this.fileName))
				.toString());
		// 设置成功样式
		dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.success)); // 设置为成功颜色

		dialog.show();  // 显示弹窗
	}
}
