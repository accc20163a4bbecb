/*
 * This handles pull-to-refresh and load-more for ImageListFragment by requesting numbered pages of
 * a fixed remote listing. It tracks the page number in the fragment's page field. Refresh restarts
 * at page 1 and load-more moves it forward, and each hands the response to its own callback. Both
 * do nothing while UiHelper.isVpnConnected() is true.
 */
package app.ui;

import app.dialog.UiHelper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import http.HttpRequest;

public final class RefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final ImageListFragment fragment;

    @Override
    public void onRefresh(RefreshLayout i_22) {
        ImageListFragment imageListFragment = this.fragment;
        imageListFragment.getContext();
        // Returning here leaves page unchanged and sends no request.
        if (UiHelper.isVpnConnected()) {
            return;
        }
        // The page resets before the request, so a later load-more continues from 2.
        imageListFragment.page = 1;
        HttpRequest httpRequest = HttpRequest.create(imageListFragment.getContext(), "https://m.woyaogexing.com/touxiang/katong/index.html");
        httpRequest.addHeader("Charset", "UTF-8");
        httpRequest.callback = new RefreshCallback(imageListFragment);
        httpRequest.send();
    }

    @Override
    public void onLoadMore(RefreshLayout i_22) {
        ImageListFragment imageListFragment = this.fragment;
        imageListFragment.getContext();
        if (UiHelper.isVpnConnected()) {
            return;
        }
        // The page goes up before the request is sent, so page 1 becomes 2 and the URL ends in
        // index_2.html. The first page uses index.html instead, with no number.
        imageListFragment.page = imageListFragment.page + 1;
        HttpRequest httpRequest = HttpRequest.create(imageListFragment.getContext(),
                new StringBuilder("https://m.woyaogexing.com/touxiang/katong/index_").append(imageListFragment.page).append(".html")
                .toString());
        httpRequest.addHeader("Charset", "UTF-8");
        httpRequest.callback = new LoadMoreCallback(imageListFragment);
        httpRequest.send();
    }

    public RefreshListener(ImageListFragment imageListFragment, int n) {
        this.fragment = imageListFragment;
    }
}
