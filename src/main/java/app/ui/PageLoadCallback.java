/*
 * Handles pull-to-refresh and load-more for ScenicImageListFragment by requesting numbered list
 * pages over HTTP and keeping the page number on the fragment. Refresh resets page to 1 and uses
 * RefreshCallback as the request callback, while load-more advances page and uses
 * LoadMoreCallback. Both do nothing while UiHelper.isVpnConnected() is true.
 */
package app.ui;

import app.dialog.UiHelper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import http.HttpRequest;

public final class PageLoadCallback implements OnRefreshListener, OnLoadMoreListener {
    public final ScenicImageListFragment owner;

    /**
     * The int argument is not stored, so one class serves both registrations.
     */
    public PageLoadCallback(ScenicImageListFragment owner, int i) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        owner.getContext();
        if (!UiHelper.isVpnConnected()) {
            owner.page = 1;
            HttpRequest request = HttpRequest.create(owner.getContext(), "https://m.woyaogexing.com/touxiang/fengjing/index.html");
            request.addHeader("Charset", "UTF-8");
            request.callback = new RefreshCallback(owner);
            request.send();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        owner.getContext();
        if (!UiHelper.isVpnConnected()) {
            // page is incremented before the URL is built: after a refresh sets page to 1, the
            // first load-more requests index_2.html.
            owner.page = owner.page + 1;
            HttpRequest req3 = HttpRequest.create(owner.getContext(), 
					new StringBuilder("https://m.woyaogexing.com/touxiang/fengjing/index_").append(owner.page).append(".html").toString());
            req3.addHeader("Charset", "UTF-8");
            req3.callback = new LoadMoreCallback(owner);
            req3.send();
        }
    }
}
