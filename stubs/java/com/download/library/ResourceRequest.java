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
public class ResourceRequest {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final Context mContext;
    private final Extra mExtra = new Extra();
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private int mRetry = 0;
    private int mConnectTimeOut = 10000;
    private long mDownloadTimeOut = Long.MAX_VALUE;
    private boolean mUniquePath = true;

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

    public ResourceRequest setConnectTimeOut(int connectTimeOut) {
        mConnectTimeOut = connectTimeOut;
        return this;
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
        EXECUTOR.execute(() -> {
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
            main.post(() -> listener.onResult(result, Uri.fromFile(file), mExtra.mUrl, mExtra));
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
        connection.setConnectTimeout(mConnectTimeOut);
        connection.setReadTimeout(mConnectTimeOut);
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
            main.post(() -> listener.onStart(mExtra.mUrl, userAgent, disposition, mime, length, mExtra));
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            File temp = new File(file.getPath() + ".tmp");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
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
