/*
 * A web view calls these methods to report page events to the screen behind it. getNavController
 * returns that screen; every other method returns nothing, so each report is one-way.
 */
package app.controller;

import android.os.Bundle;

import app.browser.BrowserFragment;

/**
 * The controller a BrowserWebView reports to. app.browser3.WebTabListener extends it with the tab
 * and window events; BrowserFragment implements both.
 */
public interface BrowserController {
    /** The browser screen behind this controller. */
    BrowserFragment getNavController();

    /** Turns the element-blocking mode on or off; the strings describe the source when given. */
    void onSecureState(boolean secure, String title, String detail);

    /**
     * Takes the same three values as WebView.FindListener.onFindResultReceived, so find results
     * can be passed on unchanged.
     */
    void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);

    /** Swipe up on the page: hides the toolbars. */
    void onGoBack();

    /** Swipe down on the page in full-browser mode: shows the toolbars again. */
    void onHistoryChanged();

    /** Loading was finished (or stopped) by the page script. */
    void onLoadingChanged(boolean isLoading);

    /** Long press on the page: the bundle holds "url", "src" and "title" of the touched node. */
    void onSaveState(Bundle data);

    /** The page asked to close this tab. */
    void onBackStateChanged(boolean isHome);
}
