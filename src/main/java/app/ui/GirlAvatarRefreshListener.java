/*
 * Sends the girl-category page requests for GirlAvatarFragment. Refresh resets page and fetches
 * the unnumbered index page. Load-more raises page and fetches index_N. The fragment's page field
 * is the only state the two gestures share, and RefreshCallback or LoadMoreCallback then updates
 * the list and ends the matching animation.
 */
package app.ui;

import app.dialog.UiHelper;

import http.HttpRequest;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class GirlAvatarRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    /**
     * This is the fragment whose page counter is changed and whose context creates each request.
     */
    public final GirlAvatarFragment owner;

    /**
     * The int argument is ignored.
     */
    public GirlAvatarRefreshListener(GirlAvatarFragment girlAvatarFragment, int i) {
        this.owner = girlAvatarFragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        GirlAvatarFragment fragment = this.owner;
        fragment.getContext();
        // While a VPN is connected, nothing is requested and page stays unchanged.
        if (!UiHelper.isVpnConnected()) {
            // Refresh resets page to 1 and fetches the first index page, reporting to
            // RefreshCallback.
            fragment.page = 1;
            // The first page is unnumbered, so after this refresh the next load-more builds
            // index_2.html.
            HttpRequest request = HttpRequest.create(fragment.getContext(), "https://m.woyaogexing.com/touxiang/nv/index.html");
            // The same Charset header is added to every page request in this listener.
            request.addHeader("Charset", "UTF-8");
            request.callback = new RefreshCallback(fragment);
            request.send();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        GirlAvatarFragment fragment = this.owner;
        fragment.getContext();
        if (!UiHelper.isVpnConnected()) {
            // page is incremented before the request, so the first load-more after a refresh
            // fetches index_2. Results go to LoadMoreCallback, which appends them.
            fragment.page++;
            // For example, page 3 gives index_3.html.
            HttpRequest request = HttpRequest.create(fragment.getContext(), new StringBuilder().append("https://m.woyaogexing.com/touxiang/nv/index_").append(fragment.page).append(".html").toString());
            request.addHeader("Charset", "UTF-8");
            request.callback = new LoadMoreCallback(fragment);
            request.send();
        }
    }
}
