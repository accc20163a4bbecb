// Stand-in for PRDownloader (com.downloader.OnProgressListener), not served.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
