/*
 * Downloader callback that turns the bytes received so far into a 0 to 100 value for progressBar.
 */
package app.listeners;

import android.widget.ProgressBar;

import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.google.android.material.button.MaterialButton;

/**
 * Shows the download progress of FileCreateClickListener on its progress bar, in percent. kind 0
 * is the only use.
 */
public final class ProgressListener implements OnProgressListener {
    public final MaterialButton button;
    public final ProgressBar progressBar;
    public final int kind;

    public ProgressListener(MaterialButton button, ProgressBar progressBar, int kind) {
        this.button = button;
        this.progressBar = progressBar;
        this.kind = kind;
    }

    @Override
    public void onProgress(Progress progress) {
        // An unknown total (0 or less) leaves the bar as it is.
        if (progress.totalBytes > 0) {
            // Multiplying before dividing keeps the whole percent: 512 of 2048 bytes gives 51200 /
            // 2048 = 25, and 2047 of 2048 truncates to 99.
            progressBar.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
        }
    }
}
