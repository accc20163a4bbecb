/*
 * Bridges page script calls to the browser: most methods check their argument, then post a
 * runnable (carrying a numeric action code) or a lambda to the view, so the work runs on the main
 * thread. writeClipboardMode answers synchronously, and saveSource writes its file on the calling
 * thread before it posts the result. The context and the three view fields are fixed at
 * construction.
 */
package app.browser2;

import aa.leke.zz.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import app.listeners.TaskRunnable;
import app.util2.SettingsPrefs;
import app.util3.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * The object pages reach as window._obj. Script calls arrive on a binder thread; each one posts its
 * work to the web view (ActionRunnable, PostActionRunnable, TaskRunnable) so it runs on the main
 * thread.
 */
public final class SettingsDialogData {
    /**
     * Read from the view once, and used for the clipboard service, strings and the documents
     * folder.
     */
    public final Context context;
    /** The web view this bridge belongs to; webView and host name the same view. */
    public final BrowserWebView browserView;
    public final BrowserWebView webView;
    public final BrowserWebView host;

    public SettingsDialogData(BrowserWebView browserView) {
        this.context = browserView.getContext();
        this.browserView = browserView;
        this.webView = browserView;
        this.host = browserView;
    }

    /** Opens the page source (document.documentElement.outerHTML) in a new view of the tab. */
    @JavascriptInterface
    public void viewSource(String html) {
        browserView.post(new ActionRunnable(this, html, 0));
    }

    @JavascriptInterface
    public void editSource(String html) {
        browserView.post(new ActionRunnable(this, html, 3));
    }

    @JavascriptInterface
    public void download(String url) {
        if (url != null && url.length() != 0) {
            browserView.post(new ActionRunnable(this, url, 1));
        }
    }

    @JavascriptInterface
    public void toast(String message) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        browserView.post(new ActionRunnable(this, String.valueOf(message), 2));
    }

    /** Hands the page video's position (seconds) to the floating player. */
    @JavascriptInterface
    public void sendPlayerServiceTime(String seconds) {
        browserView.post(new ActionRunnable(this, seconds, 5));
    }

    /** Translates the selected text into the popup at the touch point. */
    @JavascriptInterface
    public void instanceTranslate(final String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        // Both steps share one posted block, so the popup exists before the translate action runs.
        browserView.post(() -> {
            browserView.ensureTranslationPopup();
            // Called directly rather than posted, since the block is already on the main thread.
            new ActionRunnable(this, text, 6).run();
        });
    }

    /** Copies the selected text; an empty selection reports that copying failed. */
    @JavascriptInterface
    public void copyVerify(final String text) {
        if (text == null || text.length() == 0) {
            browserView.post(new PostActionRunnable(this, 1));
            return;
        }
        browserView.post(() -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
            UiUtils.showToastRes(context, R.string.toast_copy_link_successfully);
        });
    }

    /** 0 lets pages write the clipboard, 1 asks first, 2 blocks it (sp_write_clipboard). */
    @JavascriptInterface
    public int writeClipboardMode() {
        // Read and returned right away, because the script needs the value back from this call.
        return SettingsPrefs.getWriteClipboard();
    }

    /** A video element was found on the page: record it like a sniffed video request. */
    @JavascriptInterface
    public void autoSniffMedia(final String src) {
        if (src == null || src.length() == 0 || src.startsWith("blob:")) {
            return;
        }
        browserView.post(() -> {
            // A src equal to the view's current video is already known, so nothing is recorded
            // twice.
            if (src.equals(browserView.currentVideoUrl)) {
                return;
            }
            WebViewClient client = browserView.getWebViewClient();
            // Any other client type leaves the src unrecorded.
            if (client instanceof BrowserWebViewClient) {
                new TaskRunnable((BrowserWebViewClient) client, src).run();
            }
        });
    }

    /** Saves the page html under the app's documents folder as name.html. */
    @JavascriptInterface
    public void saveSource(String html, String charset, String name) {
        // getName keeps only the last path part, so a name like "a/b" is saved as b.html directly
        // in the documents folder.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), new File(name + ".html").getName());
        Charset cs;
        try {
            // An unknown, unsupported or null charset name throws, and the text is then written as
            // UTF-8.
            cs = Charset.forName(charset);
        } catch (Exception e) {
            cs = Charset.forName("UTF-8");
        }
        // An open or write failure skips the success post and sends the failure text with the same
        // ActionRunnable code that toast() uses.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), cs)) {
            writer.write(html);
            browserView.post(new PostActionRunnable(this, 2));
        } catch (IOException e) {
            browserView.post(new ActionRunnable(this, context.getString(R.string.toast_failed), 2));
        }
    }
}
