package app.ui;

import app.dialog.UiHelper;

import http.HttpRequest;

import refresh.LoadMoreListener;
import refresh.RefreshListener;

import widget.RefreshableLayout;

public final class RefreshLoadListener implements RefreshListener, LoadMoreListener {
    public final AvatarListFragment2 owner;

    /**
     * The int argument is ignored.
     */
    public RefreshLoadListener(AvatarListFragment2 avatarListFragment2, int i) {
        this.owner = avatarListFragment2;
    }

    @Override
    public void onRefresh(RefreshableLayout refreshLayout) {
        AvatarListFragment2 fragment = this.owner;
        fragment.T();
        // While a VPN is connected, nothing is requested and page stays unchanged.
        if (!UiHelper.isVpnConnected()) {
            // Refresh resets page to 1 and fetches the first index page, reporting to
            // ScanCompletedListener.
            fragment.page = 1;
            HttpRequest request = HttpRequest.create(fragment.T(), "https://m.woyaogexing.com/touxiang/nv/index.html");
            request.header("Charset", "UTF-8");
            request.callback = new ScanCompletedListener(fragment);
            request.start();
        }
    }

    @Override
    public void onLoadMore(RefreshableLayout refreshLayout) {
        AvatarListFragment2 fragment = this.owner;
        fragment.T();
        if (!UiHelper.isVpnConnected()) {
            // page is incremented before the request, so the first load-more after a refresh
            // fetches index_2. Results go to SiteBlockListener, not the refresh callback.
            fragment.page++;
            HttpRequest request = HttpRequest.create(fragment.T(), new StringBuilder().append("https://m.woyaogexing.com/touxiang/nv/index_").append(fragment.page).append(".html").toString());
            request.header("Charset", "UTF-8");
            request.callback = new SiteBlockListener(fragment);
            request.start();
        }
    }
}
