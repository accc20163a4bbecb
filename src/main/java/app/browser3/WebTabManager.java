/*
 * Keeps the app-wide list of open tabs in static fields and tells the registered listener when the
 * list changes. addTab, removeTab and clearTabs are synchronized on the instance. Each ends by
 * calling onTabListChanged and then onTabsChanged if a listener is set. The lookup methods are not
 * synchronized. This class never assigns currentTab or listener.
 */
package app.browser3;

import aa.youhou.webkit.WebViewManagerView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class WebTabManager {
    public static final List<WebTab> tabs = new LinkedList<>();
    public static WebTab currentTab;
    public static WebTabListener listener;
    public static final WebTabManager INSTANCE = new WebTabManager();

    public final synchronized void addTab(WebTab tab) {
        tabs.add(tab);
        WebTabListener it = listener;
        if (it != null) {
            it.onTabListChanged(true);
            it.onTabsChanged();
        }
    }

    public final synchronized void clearTabs() {
        Iterable it = tabs;
        Iterator iterator = it.iterator();
        while (iterator.hasNext()) {
            Object value = iterator.next();
            // Tabs that are WebViewManagerView instances have their history cleared before the
            // list drops them.
            if (value instanceof WebViewManagerView) {
                WebViewManagerView view = (WebViewManagerView) value;
                view.clearHistory();
            }
        }
        tabs.clear();
        WebTabListener listener2 = listener;
        if (listener2 != null) {
            listener2.onTabListChanged(false);
            listener2.onTabsChanged();
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getTabCount()-1.
     */
    public final WebTab getTab(int index) {
        return tabs.get(index);
    }

    /**
     * Gives -1 when no current tab is set, or when that tab is no longer in the list.
     */
    public final int getCurrentTabIndex() {
        WebTab tab = currentTab;
        if (tab != null) {
            return indexOfTab(tab);
        } else {
            return -1;
        }
    }

    public final int indexOfTab(WebTab tab) {
        if (tab == null) {
            return -1;
        } else {
            return tabs.indexOf(tab);
        }
    }

    public final synchronized void removeTab(WebTab tab) {
        if (tab == null) return;
        if (tab instanceof WebViewManagerView) {
            ((WebViewManagerView) tab).clearHistory();
        }
        // The listener is notified even when the tab was not in the list.
        tabs.remove(tab);
        WebTabListener it = listener;
        if (it != null) {
            it.onTabListChanged(false);
            it.onTabsChanged();
        }
    }

    public final int getTabCount() {
        return tabs.size();
    }
}
