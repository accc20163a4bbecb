/*
 * A two-step translation job. Mode 0 runs on a background thread: it calls TransApi with automatic
 * source and target languages and, on success, posts a mode 1 task to translationView. Mode 1 runs
 * on the UI thread and writes the translated text. The two constructors differ only in argument
 * order, and that order is what picks the mode.
 */
package app.browser2;

import android.widget.TextView;

import app.translate.TransApi;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class TranslateTask implements Runnable {
    // 0: translate the text in the background, 1: show the translated text
    public final int mode;
    public final String text;
    public final BrowserWebView webView;

    public TranslateTask(String text, BrowserWebView browserWebView) {
        this.mode = 0;
        this.text = text;
        this.webView = browserWebView;
    }

    public TranslateTask(BrowserWebView browserWebView, String text) {
        this.mode = 1;
        this.webView = browserWebView;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                String text = this.text;
                BrowserWebView browserWebView = this.webView;
                Intrinsics.checkNotNullParameter(text, "$text");
                Intrinsics.checkNotNullParameter(browserWebView, "this$0");
                try {
                    // Any exception, whether from the request or from parsing, ends the task
                    // silently and leaves the original text in the popup.
                    String result = new TransApi("YOUR_APP_ID", "YOUR_SECRET_KEY", 0).translate(text, "auto", "auto");
                    JSONObject jsonObject = new JSONObject(result);
                    String errorCode = jsonObject.optString("error_code");
                    Intrinsics.checkNotNullExpressionValue(errorCode, "errorCode");
                    // A non-empty error_code marks a failed request. The result is dropped and the
                    // view keeps showing the source text.
                    if (errorCode.length() > 0) {
                        Intrinsics.checkNotNullExpressionValue(result, "result");
                        return;
                    }
                    // Only the first trans_result entry is used. A missing array throws
                    // JSONException and a missing first entry throws NullPointerException, both
                    // caught below, while a missing dst gives an empty string.
                    String dst = jsonObject.getJSONArray("trans_result").optJSONObject(0).optString("dst");
                    Intrinsics.checkNotNullExpressionValue(dst, "obj.optString(\"dst\")");
                    TextView textView = browserWebView.translationView;
                    if (textView != null) {
                        // post moves the update to the thread that owns the TextView, because
                        // views cannot be changed from this background thread.
                        textView.post(new TranslateTask(browserWebView, dst));
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                BrowserWebView browserWebView2 = this.webView;
                String dstText = this.text;
                Intrinsics.checkNotNullParameter(browserWebView2, "this$0");
                Intrinsics.checkNotNullParameter(dstText, "$dst");
                TextView translationView = browserWebView2.translationView;
                if (translationView != null) {
                    translationView.setText(dstText);
                    return;
                }
                return;
        }
    }
}
