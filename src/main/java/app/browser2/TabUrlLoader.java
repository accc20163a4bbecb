/*
 * Reloads the current page whenever a TabLayout tab event fires. Each of the three callbacks takes
 * the manager's URL and the tab's position and loads the URL built by CacheCleaner.buildTabUrl
 * into the current web view. Nothing happens when the manager has no URL or no current view.
 */
package app.browser2;

import aa.youhou.webkit.WebViewManagerView;

import app.util2.CacheCleaner;

import com.google.android.material.tabs.TabLayout;

public final class TabUrlLoader implements TabLayout.OnTabSelectedListener {
    public final WebViewManagerView manager;

    public TabUrlLoader(WebViewManagerView value) {
        manager = value;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String url2 = manager.getUrl();
        if (url2 != null) {
            BrowserWebView webView = manager.getCurrent();
            if (webView != null) {
                int selected;
                // A null tab counts as position 0.
                if (tab == null) {
                    selected = 0;
                } else {
                    selected = tab.getPosition();
                }
                webView.loadUrl(CacheCleaner.instance.buildTabUrl(url2, selected));
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Unselect loads with the position of the tab being left. Since TabLayout reports the old
        // tab before the new one, going from tab 0 to tab 1 loads the URL for position 0 and then
        // for position 1.
        String url2 = manager.getUrl();
        if (url2 != null) {
            BrowserWebView webView = manager.getCurrent();
            if (webView != null) {
                int selected;
                if (tab == null) {
                    selected = 0;
                } else {
                    selected = tab.getPosition();
                }
                webView.loadUrl(CacheCleaner.instance.buildTabUrl(url2, selected));
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tapping the tab that is already selected loads its URL again.
        String url2 = manager.getUrl();
        if (url2 != null) {
            BrowserWebView webView = manager.getCurrent();
            if (webView != null) {
                int selected;
                if (tab == null) {
                    selected = 0;
                } else {
                    selected = tab.getPosition();
                }
                webView.loadUrl(CacheCleaner.instance.buildTabUrl(url2, selected));
            }
        }
    }
}
