// Stand-in for PRDownloader (com.downloader.OnStartOrResumeListener), not served.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
