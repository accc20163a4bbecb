// Stand-in for AgentWeb's downloader (com.download.library.ResourceRequest), not served.
package com.download.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One download: fetched on a worker thread into the target file, trying again up to the retry count. */
public class ResourceRequest<T> {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /** Downloads that are not parallel run one after another here. */
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();

    private final Context mContext;
    private final Extra mExtra = new Extra();
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private int mRetry = 0;
    private long mConnectTimeOut = 10000;
    private long mDownloadTimeOut = Long.MAX_VALUE;
    private boolean mUniquePath = true;
    private boolean mOpenBreakPointDownload = true;
    private boolean mParallelDownload = true;
    private boolean mForceDownload = false;
    private boolean mEnableIndicator = false;
    private DownloadListener mListener;

    ResourceRequest(Context context, String url) {
        mContext = context;
        mExtra.mUrl = url;
    }

    public ResourceRequest target(File file) {
        mExtra.mFile = file;
        return this;
    }

    public ResourceRequest setRetry(int retry) {
        mRetry = retry;
        return this;
    }

    public ResourceRequest setConnectTimeOut(long connectTimeOut) {
        mConnectTimeOut = connectTimeOut;
        return this;
    }

    /** When true, a part left by an earlier attempt is continued (HTTP Range) instead of fetched again. */
    public ResourceRequest setOpenBreakPointDownload(boolean openBreakPointDownload) {
        mOpenBreakPointDownload = openBreakPointDownload;
        return this;
    }

    /** When false, this download waits until the other non-parallel ones have finished. */
    public ResourceRequest setParallelDownload(boolean parallelDownload) {
        mParallelDownload = parallelDownload;
        return this;
    }

    /** In the library: download without asking on a mobile network. This stand-in never asks, so it only records it. */
    public ResourceRequest setForceDownload(boolean forceDownload) {
        mForceDownload = forceDownload;
        return this;
    }

    /** In the library: a progress notification. This stand-in shows none, so it only records it. */
    public ResourceRequest setEnableIndicator(boolean enableIndicator) {
        mEnableIndicator = enableIndicator;
        return this;
    }

    /** The listener enqueue() reports to. */
    public ResourceRequest setDownloadListener(DownloadListener downloadListener) {
        mListener = downloadListener;
        return this;
    }

    /** Starts the download with the listener given by setDownloadListener. */
    public void enqueue() {
        enqueue(mListener);
    }

    public ResourceRequest setDownloadTimeOut(long downloadTimeOut) {
        mDownloadTimeOut = downloadTimeOut;
        return this;
    }

    /** When true, an existing file of the same name gets a numbered new name instead of being replaced. */
    public ResourceRequest setUniquePath(boolean uniquePath) {
        mUniquePath = uniquePath;
        return this;
    }

    public ResourceRequest addHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    public void enqueue(DownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        (mParallelDownload ? EXECUTOR : SERIAL).execute(() -> {
            Throwable error = null;
            File file = target();
            for (int attempt = 0; attempt <= mRetry; attempt++) {
                try {
                    fetch(file, listener, main);
                    error = null;
                    break;
                } catch (IOException | RuntimeException e) {
                    error = e;
                }
            }
            Throwable result = error;
            if (listener != null) {
                main.post(() -> listener.onResult(result, Uri.fromFile(file), mExtra.mUrl, mExtra));
            }
        });
    }

    private File target() {
        File file = mExtra.mFile != null ? mExtra.mFile
                : new File(mContext.getExternalCacheDir(), Uri.parse(mExtra.mUrl).getLastPathSegment());
        if (mUniquePath && file.exists()) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            for (int i = 1; file.exists(); i++) {
                file = new File(file.getParentFile(), dot > 0 ? name.substring(0, dot) + "(" + i + ")" + name.substring(dot)
                        : name + "(" + i + ")");
            }
        }
        mExtra.mFile = file;
        return file;
    }

    private void fetch(File file, DownloadListener listener, Handler main) throws IOException {
        long deadline = mDownloadTimeOut == Long.MAX_VALUE ? Long.MAX_VALUE : System.currentTimeMillis() + mDownloadTimeOut;
        HttpURLConnection connection = (HttpURLConnection) new URL(mExtra.mUrl).openConnection();
        connection.setConnectTimeout((int) Math.min(mConnectTimeOut, Integer.MAX_VALUE));
        connection.setReadTimeout((int) Math.min(mConnectTimeOut, Integer.MAX_VALUE));
        File temp = new File(file.getPath() + ".tmp");
        long done = mOpenBreakPointDownload && temp.exists() ? temp.length() : 0;
        if (done > 0) {
            connection.setRequestProperty("Range", "bytes=" + done + "-");
        }
        for (Map.Entry<String, String> header : mHeaders.entrySet()) {
            if (!header.getKey().isEmpty()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        try {
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + mExtra.mUrl);
            }
            String userAgent = connection.getRequestProperty("User-Agent");
            String disposition = connection.getHeaderField("Content-Disposition");
            String mime = connection.getContentType();
            long length = connection.getContentLengthLong();
            // 206: the server continues the part; anything else sends the whole body again.
            boolean append = done > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            long total = append && length >= 0 ? done + length : length;
            if (listener != null) {
                main.post(() -> listener.onStart(mExtra.mUrl, userAgent, disposition, mime, total, mExtra));
            }
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (System.currentTimeMillis() > deadline) {
                        throw new IOException("download time out");
                    }
                    out.write(buffer, 0, n);
                }
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            connection.disconnect();
        }
    }
}
