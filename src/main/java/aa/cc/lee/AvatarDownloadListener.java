/*
 * Both callbacks hide the progress bar and close the dialog before showing a coloured Alerter
 * banner, so the dialog never stays open once the download ends.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import app.dialog.BitmapLoader;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.google.android.material.textfield.TextInputEditText;
import com.tapadoo.alerter.Alerter;

/**
 * End of a download started from the avatar maker's file-name dialog (FileCreateClickListener):
 * closes the dialog and tells where the file went, or that it failed.
 */
public class AvatarDownloadListener implements OnDownloadListener {
    public final AvatarMakeActivity activity;
    public final ProgressBar progressBar;
    public final AlertDialog dialog;
    public final String folderName;
    public final TextInputEditText input;

    public AvatarDownloadListener(AvatarMakeActivity activity, ProgressBar progressBar, AlertDialog dialog, String folderName, TextInputEditText input) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.dialog = dialog;
        this.folderName = folderName;
        this.input = input;
    }

    @Override
    public void onDownloadComplete() {
        progressBar.setVisibility(View.GONE);
        dialog.dismiss();
        Alerter alert = Alerter.create(activity);
        alert.setTitle(R.string.下载成功);
        // The shown path joins the root path, folderName and the current text of input. For
        // example, folder "/A乐可/头像制作/相框/" and name "Frame-14-03-09.png" give the root path
        // followed by "/A乐可/头像制作/相框/Frame-14-03-09.png".
        alert.setText(activity.getString(R.string.已保存到) + BitmapLoader.getRootPath().concat(folderName) + input.getText());
        alert.setBackgroundColorInt(activity.getResources().getColor(R.color.success));
        alert.show();
    }

    @Override
    public void onError(Error error) {
        progressBar.setVisibility(View.GONE);
        dialog.dismiss();
        Alerter alert = Alerter.create(activity);
        alert.setTitle(R.string.下载失败);
        // A null error gets the generic failure text; only a connection error gets the network
        // message.
        alert.setText(error != null && error.isConnectionError() ? activity.getString(R.string.网络连接失败) : activity.getString(R.string.下载失败));
        alert.setBackgroundColorInt(activity.getResources().getColor(R.color.error));
        alert.show();
    }
}
