/*
 * Download listener for the save dialog. Both outcomes hide the progress bar and dismiss the
 * dialog. On success it asks the media scanner to index the new file and, when the scan reports
 * back, broadcasts the returned Uri and shows an Alerter; on failure it shows an Alerter with a
 * reason. The context must be an Activity, since every use here casts it.
 */
package app.dialog;

import app.listeners.ColorDialogHelper;

import aa.leke.zz.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.google.android.material.textfield.TextInputEditText;
import com.tapadoo.alerter.Alerter;

public class SaveCompleteCallback implements OnDownloadListener {
    public final ProgressBar progressBar;
    public final AlertDialog dialog;
    public final Context context;
    public final String directory;
    public final TextInputEditText input;


    public SaveCompleteCallback(ProgressBar progressBar, AlertDialog dialog, Context context, String directory, TextInputEditText input) {
        this.progressBar = progressBar;
        this.dialog = dialog;
        this.context = context;
        this.directory = directory;
        this.input = input;
    }

    @Override
    public void onDownloadComplete() {

        progressBar.setVisibility(View.GONE);
        // The dialog is dismissed before the scan starts, so the success alert appears after the
        // dialog is gone.
        dialog.dismiss();
        // 更新媒体库


        // 通知系统扫描新保存的文件
        MediaScannerConnection.scanFile((Activity) context, new String[]{BitmapLoader.getRootPath().concat(directory) + input.getText()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                i.setData(uri);
                ((Activity) context).sendBroadcast(i);
                Alerter dialog_a = Alerter.create((Activity) context);
                dialog_a.setTitle(R.string.保存成功);
                // The message shows the directory and file name without the root path, and reads
                // the name from the input at the moment the scan completes.
                StringBuilder builder = new StringBuilder().append(context.getString(R.string.已保存到)).append(directory).append((Object) input.getText());
                dialog_a.setText(builder.toString());
                ColorDialogHelper.showWithColor(context, R.color.success, dialog_a);
            }
        });


    }

    /**
     * The failure callback hides the bar, closes the dialog and tells the user the save failed.
     */
    @Override
    public void onError(Error error) {
        progressBar.setVisibility(View.GONE);
        dialog.dismiss();
        Alerter alert = Alerter.create((Activity) context);
        alert.setTitle(R.string.下载失败);
        // Only a connection error gets the network message; a null error or any other kind repeats
        // the title text.
        alert.setText(error != null && error.isConnectionError() ? context.getString(R.string.网络连接失败) : context.getString(R.string.下载失败));
        ColorDialogHelper.showWithColor(context, R.color.error, alert);
    }
}
