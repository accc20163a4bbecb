/*
 * Forwards WebView find-in-page results unchanged to the web view's BrowserController, so the
 * controller can show the active match ordinal and the total count. When no controller is set, the
 * results are dropped.
 */
package app.browser2;

import android.webkit.WebView;

import app.controller.BrowserController;

import kotlin.jvm.internal.Intrinsics;

public final class FindResultListener implements WebView.FindListener {
    public final BrowserWebView webView;

    public FindResultListener(BrowserWebView browserWebView) {
        this.webView = browserWebView;
    }

    @Override
    public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        BrowserWebView browserWebView = this.webView;
        Intrinsics.checkNotNullParameter(browserWebView, "this$0");
        BrowserController browserController = browserWebView.browserController;
        if (browserController != null) {
            browserController.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
        }
    }
}
