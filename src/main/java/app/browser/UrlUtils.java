/*
 * Returns the current web view's URL, throwing NullPointerException instead of returning null when
 * the page has no URL.
 */
package app.browser;

import aa.youhou.webkit.WebViewManagerView;

import kotlin.jvm.internal.Intrinsics;

public final class UrlUtils {
    public static String currentUrl(WebViewManagerView currentView) {
        String url = currentView.getCurrent().getUrl();
        Intrinsics.checkNotNull(url);
        return url;
    }
}
