/*
 * Callback contract between the web tabs and the screen that hosts them, extending
 * BrowserController with page, window, media, tab-list and state events. WebTabManager calls only
 * onTabListChanged and onTabsChanged, and it calls them each time the shared tab list changes
 * through it.
 */
package app.browser3;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.model.FileItem;

import app.browser.BrowserFragment;

public interface WebTabListener extends app.controller.BrowserController {
    BrowserFragment getNavController();
    void onPageStarted(String url);
    void onPageLoad(WebView view, String url);
    void onDownloadRequest(FileItem item);
    void onUrlChanged(String url);
    void onTitleChanged(String title);
    void onBackStateChanged(boolean isHome);
    void onLoadingChanged(boolean isLoading);
    void onGoBack();
    void onStopLoading();
    void onCreateWindow(Message message);
    void onCloseWindow(WebView view);
    void onHistoryChanged();
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
    void onHideCustomView();
    void onSystemUiChange(int uiOptions);
    void onFindResultReceived(int arg1, int arg2, boolean success);
    /**
     * Receives true after a tab is added and false after a removal or a full clear; onTabsChanged
     * always follows.
     */
    void onTabListChanged(boolean isAdd);
    void onProgressChanged(int progress);
    void onTabsChanged();
    View getView();
    void onClose();
    void onTabSelected(int index);
    void onOpenUrl(String url);
    void onRestore();
    void onAttachFragment(Fragment fragment);
    void onSaveState(Bundle bundle);
    void onSecureState(boolean secure, String title, String detail);
    void onSearchPage(WebView view, String query);
    void onShowFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams);
    /** The view asks to be closed (window.close, render process gone): its tab goes. */
    void onWebViewAttached(WebView view);
    void updateBlockCount(int count);
    void setProgressVisible(boolean visible);
    void showFragment(Fragment fragment);
}
