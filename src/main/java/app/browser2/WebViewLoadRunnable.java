/*
 * Runnable that calls AdBlocker.hideElements with the given WebView and URL; both type values run
 * the same call.
 */
package app.browser2;

import android.webkit.WebView;

import app.browser3.AdBlocker;

public final class WebViewLoadRunnable implements Runnable {
    public final int type;
    public final WebView webView;
    public final String url;

    public WebViewLoadRunnable(WebView webView, String url, int i) {
        this.type = i;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AdBlocker.INSTANCE.hideElements(this.webView, this.url);
                return;
            default:
                AdBlocker.INSTANCE.hideElements(this.webView, this.url);
                return;
        }
    }
}
