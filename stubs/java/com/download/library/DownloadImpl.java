// Stand-in for AgentWeb's downloader (com.download.library.DownloadImpl), not served.
package com.download.library;

import android.content.Context;

public final class DownloadImpl {
    private static volatile DownloadImpl sInstance;
    private final Context mContext;

    private DownloadImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    public static DownloadImpl getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadImpl.class) {
                if (sInstance == null) {
                    sInstance = new DownloadImpl(context);
                }
            }
        }
        return sInstance;
    }

    /** A download of the URL, to be set up and enqueued. */
    public ResourceRequest with(String url) {
        return new ResourceRequest(mContext, url);
    }
}
