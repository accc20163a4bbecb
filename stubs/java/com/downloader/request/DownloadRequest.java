// Stand-in for PRDownloader (com.downloader.request.DownloadRequest), not served.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads the URL on a worker thread into dirPath/fileName; the listeners hear the start, the
 * progress and the end on the main thread. (Nothing here pauses a download, so the pause listener
 * is only kept.)
 */
public class DownloadRequest {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final AtomicInteger IDS = new AtomicInteger();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download; returns its id. */
    public int start(OnDownloadListener onDownloadListener) {
        // Each call takes the next number from one shared counter, so starting the same URL,
        // folder and file twice gives two ids. PRDownloader instead derives the id from those
        // three strings, so a repeat gets the same id.
        int id = IDS.incrementAndGet();
        EXECUTOR.execute(() -> {
            Error error = run();
            main.post(() -> {
                if (error == null) {
                    onDownloadListener.onDownloadComplete();
                } else {
                    onDownloadListener.onError(error);
                }
            });
        });
        return id;
    }

    private Error run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int code = connection.getResponseCode();
            if (code >= 400) {
                return new Error(true, false);
            }
            if (onStartOrResumeListener != null) {
                main.post(onStartOrResumeListener::onStartOrResume);
            }
            long total = connection.getContentLengthLong();
            File file = new File(dirPath, fileName);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            File temp = new File(dirPath, fileName + ".temp");
            long done = 0;
            long lastReport = 0;
            // FileOutputStream truncates any .temp file left by an earlier attempt, and no range
            // is asked for, so every start downloads from the first byte, unlike PRDownloader,
            // which can resume a partial download.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (onProgressListener != null && now - lastReport > 100) {
                        lastReport = now;
                        Progress progress = new Progress(done, total);
                        main.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
            if (onProgressListener != null) {
                Progress progress = new Progress(done, total < 0 ? done : total);
                main.post(() -> onProgressListener.onProgress(progress));
            }
            if (!temp.renameTo(file)) {
                return new Error(false, true);
            }
            return null;
        } catch (IOException | RuntimeException e) {
            return new Error(false, true);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
