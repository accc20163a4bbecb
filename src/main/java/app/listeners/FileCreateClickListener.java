/*
 * Starts a download after the user has typed a file name into a dialog. An empty name shows an
 * error on the input layout and stops; otherwise the button shows a wait message, a progress bar
 * appears and a download request is started. The request uses folderPath as its download source,
 * BitmapLoader's root path plus fileName as the target folder, and the typed text as the saved
 * file's name. Progress goes to a ProgressListener that drives the button and bar, and start,
 * resume and pause go to the shared DownloadStartListener. Completion or failure goes to
 * AvatarDownloadListener, which also receives the dialog and input.
 */
package app.listeners;

import aa.cc.lee.AvatarDownloadListener;
import aa.cc.lee.AvatarMakeActivity;
import aa.leke.zz.R;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import app.dialog.BitmapLoader;

public final class FileCreateClickListener implements View.OnClickListener {
    public final AvatarMakeActivity activity;
    public final android.content.Context context;
    public final MaterialButton button;
    public final ProgressBar progressBar;
    public final TextInputEditText input;
    public final TextInputLayout inputLayout;
    public final String fileName;
    public final String folderPath;
    public final AlertDialog dialog;

    public FileCreateClickListener(AvatarMakeActivity activity,
                                   TextInputEditText input,
                                   TextInputLayout inputLayout,
                                   android.content.Context context,
                                   MaterialButton button,
                                   ProgressBar progressBar,
                                   String fileName,
                                   String folderPath,
                                   AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.inputLayout = inputLayout;
        this.context = context;
        this.button = button;
        this.progressBar = progressBar;
        this.fileName = fileName;
        this.folderPath = folderPath;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AvatarMakeActivity activity = this.activity;
        TextInputEditText input = this.input;
        TextInputLayout inputLayout = this.inputLayout;
        android.content.Context context = this.context;
        MaterialButton button = this.button;
        ProgressBar progressBar = this.progressBar;
        String fileName = this.fileName;
        String folderPath = this.folderPath;
        AlertDialog dialog = this.dialog;

        // TextUtils.isEmpty treats both null and zero-length text as empty, so a name made only of
        // spaces still passes this check.
        if (TextUtils.isEmpty(input.getText())) {
            InputLayoutHelper.applyError(context, R.string.请输入文件名称, inputLayout, true);
            return;
        }
        button.setText(R.string.请稍等);
        progressBar.setVisibility(View.VISIBLE);
        // The target folder is created before the request is built, so the download has a folder
        // to write into; an existing folder is left as it is.
        if (!BitmapLoader.exists(BitmapLoader.getRootPath().concat(fileName))) {
            BitmapLoader.makeDirs(BitmapLoader.getRootPath().concat(fileName));
        }
        DownloadRequestBuilder requestBuilder = new DownloadRequestBuilder(
                folderPath,
                BitmapLoader.getRootPath().concat(fileName),
                String.valueOf(input.getText())
        );
        DownloadRequest request = requestBuilder.build();
        request.setOnStartOrResumeListener(DownloadStartListener.INSTANCE);
        request.setOnPauseListener(DownloadStartListener.INSTANCE);
        request.setOnProgressListener(new ProgressListener(button, progressBar, 0));
        // start registers the completion and error callback and begins the transfer.
        request.start(new AvatarDownloadListener(activity, progressBar, dialog, fileName, input));
    }
}
