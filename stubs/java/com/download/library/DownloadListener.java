// Stand-in for AgentWeb's downloader (com.download.library.DownloadListener), not served.
package com.download.library;

import android.net.Uri;

public interface DownloadListener {
    /** Called on the main thread when the host has answered, before the body is read. */
    void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra);

    /** Called on the main thread at the end: error null on success; returns whether it was handled. */
    boolean onResult(Throwable throwable, Uri path, String url, Extra extra);
}
