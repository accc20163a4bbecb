/*
 * Scan-completed callback for the hidden-picture save. It sends the scan broadcast for the file's
 * Uri, closes the shared loading dialog and shows a success banner with savedPath.
 */
package app.listeners;

import aa.cc.lee.PictureHideActivity;
import aa.leke.zz.R;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.dialog.UiHelper;

import com.tapadoo.alerter.Alerter;

/**
 * Media scan of the saved hidden picture: announces the file and shows where it was saved.
 */
public final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * Only its activity is used, for the broadcast, the strings and the banner.
     */
    public final PictureHideController owner;
    /**
     * Given by the controller; the banner shows this path, not the one the scanner reports.
     */
    public final String savedPath;

    public MediaScanCallback(PictureHideController owner, String savedPath) {
        this.owner = owner;
        this.savedPath = savedPath;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        PictureHideActivity activity = owner.activity;
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(uri);
        activity.sendBroadcast(mediaScanIntent);
        UiHelper.loadingDialog.dismiss();
        Alerter dialog = Alerter.create(activity);
        dialog.setTitle(R.string.保存成功);
        dialog.setText(activity.getString(R.string.已保存到) + savedPath);
        dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.success));
        dialog.show();
    }
}
