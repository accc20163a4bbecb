/*
 * On the scanner's callback it switches to the activity behind view, re-broadcasts the scanned
 * uri, closes the shared loading dialog and shows a success banner that ends in savedPath. view's
 * context must be an Activity, or the cast throws before anything is shown.
 */
package app.listeners;

import aa.leke.zz.R;
import app.dialog.UiHelper;
import com.tapadoo.alerter.Alerter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;

/**
 * Scan-completed listener of the picture-save workers in DispatchRunnable3 (avatars, video covers,
 * photo sets, wallpapers, web pictures): closes the loading dialog and tells where the picture was
 * saved. The view's activity shows the banner; the scanner calls back off the main thread, so the
 * work runs on that activity's UI thread (the view may sit in a dialog that is closed by then).
 */
public final class ResubmitClickListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Object owner;
    public final View view;
    /**
     * Appended unchanged after the 已保存到 text in the banner.
     */
    public final String savedPath;

    public ResubmitClickListener(Object owner, View view, String savedPath) {
        this.owner = owner;
        this.view = view;
        this.savedPath = savedPath;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Activity activity = (Activity) view.getContext();
        activity.runOnUiThread(() -> {
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            mediaScanIntent.setData(uri);
            // The broadcast carries the uri the scanner returned for the file.
            activity.sendBroadcast(mediaScanIntent);
            // This is the dialog the save worker opened before it started; dismiss runs here on
            // the UI thread, as dialogs require.
            UiHelper.loadingDialog.dismiss();
            Alerter dialog = Alerter.create(activity);
            dialog.setTitle(R.string.保存成功);
            dialog.setText(activity.getString(R.string.已保存到) + savedPath);
            dialog.setBackgroundColorInt(activity.getResources().getColor(R.color.success));
            dialog.show();
        });
    }
}
