// Stand-in for PRDownloader (com.downloader.OnPauseListener), not served.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
