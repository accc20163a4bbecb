/*
 * Click handler for the text-selection popup. Mode 0 defines getSelectedText in the page and then,
 * after a delay, runs ScriptRunnable mode 0 to translate the selection. Any other mode closes the
 * popup window if there is one.
 */
package app.browser2;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.jvm.internal.Intrinsics;

public final class SelectTextClickListener implements View.OnClickListener {
    // 0: translate the current selection, otherwise: dismiss the popup
    public final int mode;
    public final BrowserWebView webView;

    public SelectTextClickListener(BrowserWebView browserWebView, int mode) {
        this.mode = mode;
        this.webView = browserWebView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BrowserWebView browserWebView = this.webView;
                Intrinsics.checkNotNullParameter(browserWebView, "this$0");
                String javascript = "function getSelectedText() {            if (window.getSelection) {                return window.getSelection().toString();            } else if (document.getSelection) {                return document.getSelection();            } else if (document.selection) {                return document.selection.createRange().text;            }        }";
                browserWebView.evaluateJavascript(javascript, null);
                // The 300 ms delay gives the definition time to be evaluated before the call that
                // uses it. postDelayed runs the runnable on the view's UI thread.
                browserWebView.postDelayed(new ScriptRunnable(browserWebView, 0), 300L);
                return;
            default:
                BrowserWebView browserWebView2 = this.webView;
                Intrinsics.checkNotNullParameter(browserWebView2, "this$0");
                PopupWindow popupWindow = browserWebView2.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return;
        }
    }
}
