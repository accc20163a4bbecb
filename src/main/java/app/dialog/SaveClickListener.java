/*
 * Handles the save button of the download dialog: it checks that a file name was typed, switches
 * the dialog to a busy state, makes sure the target folder exists, then starts a download into it.
 * Progress goes to ButtonProgressListener and the outcome to SaveCompleteCallback, which receives
 * the same bar, dialog and input so it can end the busy state and report.
 */
package app.dialog;

import app.common.DefaultListeners;
import app.listeners.ButtonProgressListener;
import app.listeners.InputLayoutHelper;

import aa.leke.zz.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SaveClickListener implements View.OnClickListener {
    public final TextInputEditText nameInput;
    public final TextInputLayout inputLayout;
    public final Context context;
    public final MaterialButton saveButton;
    public final ProgressBar progressBar;
    public final String directory;
    public final String url;
    public final AlertDialog dialog;

    public SaveClickListener(TextInputEditText nameInput, TextInputLayout inputLayout, Context context, MaterialButton saveButton, ProgressBar progressBar, String directory, String url, AlertDialog dialog) {
        this.nameInput = nameInput;
        this.inputLayout = inputLayout;
        this.context = context;
        this.saveButton = saveButton;
        this.progressBar = progressBar;
        this.directory = directory;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        TextInputEditText nameInput = this.nameInput;
        TextInputLayout inputLayout = this.inputLayout;
        Context context = this.context;
        MaterialButton saveButton = this.saveButton;
        ProgressBar progressBar = this.progressBar;
        String directory = this.directory;
        String url = this.url;
        AlertDialog dialog = this.dialog;
        // TextUtils.isEmpty is true for null or zero-length text, so only that case stops here; a
        // name made of spaces goes through.
        if (TextUtils.isEmpty(nameInput.getText())) {
            InputLayoutHelper.applyError(context, R.string.请输入文件名称, inputLayout, true);
        } else {
            // The busy state is set before the download starts and is not undone in this class.
            saveButton.setText(R.string.请稍等);
            progressBar.setVisibility(View.VISIBLE);
            // The folder is created only when missing, so saving into an existing folder skips
            // that step.
            if (!BitmapLoader.exists(BitmapLoader.getRootPath().concat(directory))) {
                BitmapLoader.makeDirs(BitmapLoader.getRootPath().concat(directory));
            }
            // Root path and directory are joined with no separator added, so directory must carry
            // its own slashes.
            String outputPath = BitmapLoader.getRootPath().concat(directory);
            String fileName = String.valueOf(nameInput.getText());
            DownloadRequestBuilder config = new DownloadRequestBuilder(url, outputPath, fileName);
            DownloadRequest task = config.build();
            task.setOnStartOrResumeListener(PlayerComponentFactory.zeroKind);
            task.setOnPauseListener(DefaultListeners.NONE_FACTORY);
            ButtonProgressListener listener = new ButtonProgressListener(saveButton, progressBar, 1);
            task.setOnProgressListener(listener);
            task.start(new SaveCompleteCallback(progressBar, dialog, context, directory, nameInput));
        }
    }
}
