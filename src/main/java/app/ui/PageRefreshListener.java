package app.ui;

import app.dialog.UiHelper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;


public final class PageRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final AvatarFragment fragment;

    public PageRefreshListener(AvatarFragment fragment, int key) {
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
            rb.a_2 request = rb.a_2.f(fragment.getContext(), "https://m.woyaogexing.com/touxiang/weixin/index.html");
            request.d("Charset", "UTF-8");
            request.h = new RefreshCallback(fragment);
            request.h();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout i) {
        fragment.getContext();
        if (!UiHelper.isVpnConnected()) {
            fragment.pageIndex = fragment.pageIndex + 1;
            rb.a_2 request = rb.a_2.f(fragment.getContext(), "https://m.woyaogexing.com/touxiang/weixin/index_" + String.valueOf(fragment.pageIndex) + ".html");
            request.d("Charset", "UTF-8");
            request.h = new LoadMoreCallback(fragment);
            request.h();
        }
    }
}
