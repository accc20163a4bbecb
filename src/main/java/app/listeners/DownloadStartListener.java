/*
 * One shared instance with no state serves as both the start/resume listener and the pause
 * listener, and it ignores both events.
 */
package app.listeners;

import com.downloader.OnPauseListener;
import com.downloader.OnStartOrResumeListener;

/**
 * Start/resume and pause listener of the avatar material download (FileCreateClickListener): the
 * busy state is set before the download starts and progress comes from ProgressListener, so
 * these events need no action.
 */
public final class DownloadStartListener implements OnStartOrResumeListener, OnPauseListener {
    /**
     * Holds no state, so one instance serves every download.
     */
    public static final DownloadStartListener INSTANCE = new DownloadStartListener();

    @Override
    public void onStartOrResume() {
    }

    @Override
    public void onPause() {
    }
}
