/*
 * Serves both the pull-to-refresh and the load-more gesture of WechatAvatarFragment. Each one
 * sends a single page request of the avatar listing and passes the fragment to the callback that
 * handles the reply: RefreshCallback for the first page, LoadMoreCallback for later ones. Paging
 * state lives in the fragment's pageIndex, which both instances share.
 */
package app.ui;

import app.dialog.UiHelper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;


public final class WechatAvatarRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final WechatAvatarFragment fragment;

    public WechatAvatarRefreshListener(WechatAvatarFragment fragment, int key) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout i) {
        fragment.getContext();
        // Requests are sent only when no VPN is connected; otherwise refreshing or loading more
        // does nothing here.
        if (!UiHelper.isVpnConnected()) {
            // Refreshing restarts paging at 1, so the next load-more asks for index_2.html.
            fragment.pageIndex = 1;
            http.HttpRequest request = http.HttpRequest.create(fragment.getContext(), "https://m.woyaogexing.com/touxiang/weixin/index.html");
            request.addHeader("Charset", "UTF-8");
            request.callback = new RefreshCallback(fragment);
            request.send();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout i) {
        fragment.getContext();
        if (!UiHelper.isVpnConnected()) {
            // pageIndex is advanced before the request is sent, whatever the reply turns out to
            // be. From pageIndex 1 this gives index_2.html, then index_3.html, and so on.
            fragment.pageIndex = fragment.pageIndex + 1;
            http.HttpRequest request = http.HttpRequest.create(fragment.getContext(), "https://m.woyaogexing.com/touxiang/weixin/index_" + String.valueOf(fragment.pageIndex) + ".html");
            request.addHeader("Charset", "UTF-8");
            request.callback = new LoadMoreCallback(fragment);
            request.send();
        }
    }
}
