/*
 * The media scanner calls this once a saved picture has been indexed. It sends the scan broadcast
 * for the returned Uri, closes the shared loading dialog and shows a success banner with the save
 * folder. The two constructors differ only in where they get the activity.
 */
package app.listeners;

import aa.cc.lee.EmoticonActivity;
import aa.cc.lee.SearchImageActivity;
import aa.leke.zz.R;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.dialog.UiHelper;

import com.tapadoo.alerter.Alerter;

/**
 * Media scan of a picture saved by the emoticon search or the image search: announces the file
 * and shows the activity's savedPath.
 */
public final class ActivityScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final Activity activity;
    /**
     * Copied from savePath when the listener is built, so the banner shows the path that was
     * current at that moment.
     */
    public final String savedPath;

    public ActivityScanListener(EmoticonActivity.EmoticonItemHolder holder) {
        this.activity = holder.activity;
        this.savedPath = holder.activity.savePath;
    }

    public ActivityScanListener(SearchImageActivity activity) {
        this.activity = activity;
        this.savedPath = activity.savePath;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(uri);
        activity.sendBroadcast(mediaScanIntent);
        // Closes the static loading dialog that was shown before the save began, for example by
        // EmoticonSaveListener.
        UiHelper.loadingDialog.dismiss();
        Alerter dialog = Alerter.create(activity);
        dialog.setTitle(R.string.保存成功);
        dialog.setText(activity.getString(R.string.已保存到) + savedPath);
        dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.success));
        dialog.show();
    }
}
