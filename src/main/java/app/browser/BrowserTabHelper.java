/*
 * Bridges a WebView script callback back to the browser screen. The tab runs a script and calls
 * onReceiveValue with its string result. Each non-null result is wrapped in an ArticleActionTask
 * that carries the fragment and kind.
 */
package app.browser;

import aa.youhou.webkit.WebViewManagerView;

import android.webkit.ValueCallback;

/**
 * Receives a script result from a tab and hands it to ArticleActionTask on the tab's thread: kind
 * 1 is the page's picture list (menu entry 19).
 */
public final class BrowserTabHelper implements ValueCallback<String> {
    public final WebViewManagerView tab;
    public final BrowserFragment fragment;
    public final int kind;

    public BrowserTabHelper(WebViewManagerView tab, BrowserFragment fragment, int kind) {
        this.tab = tab;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onReceiveValue(String value) {
        // A null result is dropped, so ArticleActionTask never runs without a value.
        if (value != null) {
            // Posting to the tab view queues the task on that view's thread instead of running it
            // inside the callback.
            tab.post(new ArticleActionTask(value, fragment, kind));
        }
    }
}
