// Stand-in for PRDownloader (com.downloader.Error), not served.
package com.downloader;

/** Why a download failed: the host answered with an error, or the connection failed. */
public class Error {
    private final boolean isServerError;
    private final boolean isConnectionError;

    public Error(boolean isServerError, boolean isConnectionError) {
        this.isServerError = isServerError;
        this.isConnectionError = isConnectionError;
    }

    public boolean isServerError() {
        return isServerError;
    }

    public boolean isConnectionError() {
        return isConnectionError;
    }
}
