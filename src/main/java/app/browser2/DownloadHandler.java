/*
 * Receives WebView download requests and routes each one. Nothing happens if the web view chooses
 * to ignore the current page. Blob URLs are handed to a script run inside the page. Other URLs go
 * to DownloadHelper, either through a confirmation dialog or straight to a download, depending on
 * a preference.
 */
package app.browser2;

import aa.leke.zz.R;

import android.content.Context;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import app.util2.DownloadHelper;
import app.util2.SettingsPrefs;
import app.util3.ScreenUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadHandler implements DownloadListener {
    public final Context context;
    public final BrowserWebView webView;

    public DownloadHandler(Context context, BrowserWebView browserWebView) {
        this.context = context;
        this.webView = browserWebView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intrinsics.checkNotNullParameter(url, "url");
        // The ignore check runs only when the view has a current URL; with no page URL the
        // download always goes ahead.
        if (this.webView.getUrl() != null) {
            BrowserWebView browserWebView = this.webView;
            if (browserWebView.shouldIgnoreUrl(browserWebView.getUrl())) {
                return;
            }
        }
        // The prefix test is case-sensitive (ignoreCase false), so "BLOB:" is treated as an
        // ordinary URL.
        if (!kotlin.text.StringsKt.startsWith(url, "blob:", false)) {
            SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
            if (SettingsPrefs.getPrefs().getBoolean(SettingsPrefs.context.getString(R.string.sp_ask_before_downloading), true)) {
                DownloadHelper.INSTANCE.showDownloadDialog(this.context, url, contentDisposition, mimeType, contentLength);
                return;
            } else {
                // guessFileName derives the name from Content-Disposition, the MIME type and the
                // URL; e.g. a URL ending in report.pdf with no header usually yields report.pdf.
                DownloadHelper.INSTANCE.download(this.context, url, URLUtil.guessFileName(url, contentDisposition, mimeType));
                return;
            }
        } else {
            // blob URLs can only be read from inside the page
            this.webView.evaluateJavascript(ScreenUtils.createBlobScript(this.context, url), null);
        }
    }
}
