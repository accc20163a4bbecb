/*
 * Reports a download's start and outcome with toasts and, on success, records the finished file in
 * the app's download table. onResult turns the result Uri into a File, then either inserts a
 * DownloadItem with the source URL, a display name, the absolute path and the current time, or
 * shows a long toast that includes the error.
 */
package app.util2;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;

import android.content.Context;
import android.net.Uri;

import app.dao.DownloadDao;
import app.dao.DownloadDaoImpl;

import downloads.DownloadItem;

import app.util3.UiUtils;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import com.download.library.DownloadListener;
import com.download.library.Extra;

public final class DownloadListener2 implements DownloadListener {

        /**
         * filename, when non-null, is the name stored in the record; otherwise the untitled string
         * resource is used. context serves toasts and string lookups.
         */
        public final Context context;
        public final String filename;

    @Override
    public void onStart(String urlString, String userAgent, String contentDisposition, String mimeType, long contentLength, Extra downloadListener) {
        UiUtils.showToastRes(context, R.string.toast_start_download);
    }

    @Override
    public boolean onResult(Throwable error, Uri uri, String url, Extra extra) {
            String path;
            // A missing Uri, or one whose path is null, becomes new File(""), so the toast then
            // shows an empty file name.
            if (uri == null) {
                    path = "";
                }
            else {
                    path = uri.getPath();
                    if (path == null) {
                        path = "";
                    }
                }
            File file = new File(path);
            if (error == null) {
                    DownloadDao dao = AppDatabase.getDatabase().downloadDao();
                    // A null URL is stored as the empty string.
                    if (url == null) {
                        url = "";
                    }
                    String filename = this.filename;
                    String defaultName = filename != null ? filename : this.context.getString(R.string.untitled);
                    Intrinsics.checkNotNullExpressionValue(defaultName, "filename ?: context.getString(R.string.untitled)");
                    String path2 = file.getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(path2, "file.absolutePath");
                    DownloadItem download = new DownloadItem(url, defaultName, path2, System.currentTimeMillis());
                    ((DownloadDaoImpl) dao).insert(download);
                    UiUtils.showToastText(this.context, file.getName() + "\t" + this.context.getString(R.string.toast_download_completed));
            } else {
                    UiUtils.showLongToast(this.context, file.getName() + "\t" + this.context.getString(R.string.toast_download_failed) + "\n" + error);
                }
            // Returns true on both success and failure.
            return true;
        }

        public DownloadListener2(Context context, String filename) {
            this.context = context;
            this.filename = filename;
        }

}
