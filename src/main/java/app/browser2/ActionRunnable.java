/*
 * Runs one deferred action for a SettingsDialogData owner on a string payload, chosen by mode. The
 * actions are: show escaped page source in a new tab, start a download, show a toast, edit source
 * in a dialog, set the secure state, send a video timer broadcast, or show a translation popup and
 * start translating. Each instance holds its owner and payload from construction and does all its
 * work in run. Most branches touch views, dialogs or toasts, so the runnable has to be executed on
 * the main thread.
 */
package app.browser2;

import aa.leke.zz.R;
import aa.youhou.service.FloatingVideoService;
import aa.youhou.webkit.WebViewManagerView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.controller.BrowserController;
import app.home.ActionClickListener;
import app.util2.SettingsPrefs;
import app.util2.DownloadHelper;
import app.util3.UiUtils;
import app.util3.ScreenUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 view source, 1 download, 2 toast, 3 edit source, 4 secure
     * state, 5 timer broadcast, and any other value the translation popup.
     */
    public final int mode;
    public final SettingsDialogData owner;
    /**
     * Payload whose meaning depends on mode: page HTML, a URL, a message, a 1/true flag, a number
     * of seconds, or text to translate.
     */
    public final String content;

    public ActionRunnable(SettingsDialogData settingsDialogData, String content, int mode) {
        this.mode = mode;
        this.owner = settingsDialogData;
        this.content = content;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SettingsDialogData settingsDialogData = this.owner;
                String html = this.content;
                Intrinsics.checkNotNullParameter(settingsDialogData, "this$0");
                Intrinsics.checkNotNullParameter(html, "$html");
                WebViewManagerView manager = settingsDialogData.browserView.getManager();
                // The new view is built on the same manager and passed to openTab before anything
                // is loaded, so the source appears in its own tab instead of replacing the current
                // page.
                BrowserWebView browserWebView = new BrowserWebView(settingsDialogData.browserView.getManager());
                manager.openTab(browserWebView);
                // htmlEncode escapes the markup so the source shows as literal text inside pre,
                // and white-space pre-line keeps the line breaks while letting long lines wrap.
                browserWebView.loadDataWithBaseURL("view:source2", "<meta charset=\"utf-8\"><style type=\"text/css\">body{font-size:16px;}</style><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"><title>网页源码</title><style>pre{word-wrap:break-word;white-space:pre-line;}</style><pre>" + TextUtils.htmlEncode(html) + "</pre>", "text/html", "utf-8", null);
                break;
            case 1:
                SettingsDialogData settingsDialogData2 = this.owner;
                String url = this.content;
                Intrinsics.checkNotNullParameter(settingsDialogData2, "this$0");
                SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
                // The ask-before-downloading preference defaults to true, so a user who never
                // changed it gets the dialog. Otherwise the file is downloaded at once, with the
                // URL itself passed as the name argument because no header or MIME type is known
                // here.
                if (SettingsPrefs.getPrefs().getBoolean(SettingsPrefs.context.getString(R.string.sp_ask_before_downloading), true)) {
                    DownloadHelper.INSTANCE.showDownloadDialog(settingsDialogData2.context, url, null, null, 0L);
                    break;
                }
                DownloadHelper.INSTANCE.download(settingsDialogData2.context, url, url);
                break;
            case 2:
                SettingsDialogData settingsDialogData3 = this.owner;
                String message = this.content;
                Intrinsics.checkNotNullParameter(settingsDialogData3, "this$0");
                UiUtils.showToastText(settingsDialogData3.context, message);
                break;
            case 3:
                SettingsDialogData settingsDialogData4 = this.owner;
                String source = this.content;
                Intrinsics.checkNotNullParameter(settingsDialogData4, "this$0");
                Intrinsics.checkNotNullParameter(source, "$html");
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(settingsDialogData4.context);
                materialAlertDialogBuilder.setTitle("Edit Source");
                EditText editText = new EditText(settingsDialogData4.context);
                editText.setBackgroundColor(0);
                editText.setText(source);
                materialAlertDialogBuilder.setView(editText);
                // ActionClickListener gets the EditText so it can read the edited text when OK is
                // pressed. Only a positive button is set, so closing the dialog any other way does
                // not apply the edit.
                materialAlertDialogBuilder.setPositiveButton(android.R.string.ok, new ActionClickListener(settingsDialogData4, editText));
                materialAlertDialogBuilder.show();
                break;
            case 4:
                SettingsDialogData settingsDialogData5 = this.owner;
                String value = this.content;
                Intrinsics.checkNotNullParameter(settingsDialogData5, "this$0");
                Intrinsics.checkNotNullParameter(value, "$value");
                BrowserController browserController = settingsDialogData5.browserView.getBrowserController();
                if (browserController != null) {
                    // matches() needs the whole string to match, so only exactly "1" or "true"
                    // turn the state on, while "TRUE", "yes" or " 1" turn it off.
                    Pattern pattern = Pattern.compile("(1|true)");
                    Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
                    browserController.onSecureState(pattern.matcher(value).matches(), null, null);
                }
                Context context = settingsDialogData5.context;
                // The same full-match test picks the toast text, so the toast agrees with the
                // state just sent. It is shown even when there is no controller.
                Pattern compile = Pattern.compile("(1|true)");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
                UiUtils.showToastText(context, compile.matcher(value).matches() ? "点击网页元素进行屏蔽" : "Deactivated");
                break;
            case 5:
                SettingsDialogData settingsDialogData6 = this.owner;
                String seconds = this.content;
                Intrinsics.checkNotNullParameter(settingsDialogData6, "this$0");
                Intrinsics.checkNotNullParameter(seconds, "$value");
                FloatingVideoService.Companion companion = FloatingVideoService.Companion;
                Context context2 = settingsDialogData6.context;
                // Seconds become whole milliseconds, e.g. "2.5" gives 2500.0 and then 2500. A
                // non-numeric value makes parseDouble throw NumberFormatException out of run.
                Integer roundDoubleToInt = UiUtils.roundDoubleToInt(Double.parseDouble(seconds) * 1000);
                Intrinsics.checkNotNullParameter(context2, "context");
                // The broadcast stays inside the app. Receivers registered for timer_receiver read
                // the position in milliseconds from the currentTime extra.
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context2).sendBroadcast(new Intent("timer_receiver").putExtra("currentTime", roundDoubleToInt));
                break;
            default:
                settingsDialogData = this.owner;
                String text = this.content;
                Intrinsics.checkNotNullParameter(settingsDialogData, "this$0");
                Intrinsics.checkNotNullParameter(text, "$text");
                BrowserWebView browserWebView2 = settingsDialogData.browserView;
                // Empty text does nothing, so no popup is shown and no translation request is made
                // for an empty selection.
                if (text.length() > 0) {
                    TextView textView = browserWebView2.translationView;
                    if (textView != null) {
                        textView.setText(text);
                    }
                    // show the popup below the anchor in the upper half, above it otherwise
                    int y = (int) browserWebView2.popupAnchor.y;
                    // Example: on a view 2000 px tall, an anchor at y 1200 is at or past the
                    // middle, so the popup goes to 1200 minus 56 dp; an anchor at y 300 places it
                    // at 300 plus 112 dp.
                    if (browserWebView2.popupAnchor.y >= ((float) (browserWebView2.getHeight() / 2))) {
                        y -= ScreenUtils.dpToPx(56);
                    } else {
                        y += ScreenUtils.dpToPx(112);
                    }
                    PopupWindow popupWindow = browserWebView2.popupWindow;
                    if (popupWindow != null) {
                        // Gravity 0 (no gravity) places the popup by the raw x and y offsets
                        // within the view's window.
                        popupWindow.showAtLocation(browserWebView2, 0, (int) browserWebView2.popupAnchor.x, y);
                    }
                    // The request runs on a separate pool thread so the network call stays off the
                    // main thread. TranslateTask posts its result back to translationView by
                    // itself.
                    ExecutorService newCachedThreadPool = Executors.newCachedThreadPool();
                    TranslateTask translateTask = new TranslateTask(text, browserWebView2);
                    newCachedThreadPool.execute(translateTask);
                    break;
                }
                break;
        }
    }
}
