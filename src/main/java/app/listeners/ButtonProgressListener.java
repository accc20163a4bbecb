/*
 * Receives the downloader's progress events and turns the byte counts into a 0 to 100 value for
 * the bar, which can also be echoed as text on the button.
 */
package app.listeners;

import android.widget.ProgressBar;

import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.google.android.material.button.MaterialButton;

/**
 * Download progress of the save dialog: fills the progress bar; mode 1 also shows the percentage
 * on the save button.
 */
public final class ButtonProgressListener implements OnProgressListener {

    public final MaterialButton button;
    public final ProgressBar progressBar;
    /**
     * Any value other than 1 updates only the bar.
     */
    public final int mode;

    public ButtonProgressListener(MaterialButton button, ProgressBar progressBar, int mode) {
        this.button = button;
        this.progressBar = progressBar;
        this.mode = mode;
    }

    @Override
    public void onProgress(Progress progress) {
        // An unknown total size (0 or less) leaves the bar as it is.
        if (progress.totalBytes <= 0) {
            return;
        }
        // Integer division truncates. 512 of 2048 bytes gives 51200 / 2048 = 25, and 2047 of 2048
        // gives 99, so 100 appears only when every byte is in.
        int percent = (int) (progress.currentBytes * 100 / progress.totalBytes);
        progressBar.setMax(100);
        progressBar.setProgress(percent);
        if (mode == 1) {
            button.setText(percent + "%");
        }
    }
}
