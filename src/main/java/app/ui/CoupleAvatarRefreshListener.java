/*
 * Sends the couple-category page requests for CoupleAvatarFragment. A refresh resets page and
 * fetches the index page for RefreshCallback. A load-more bumps page and fetches the numbered page
 * for LoadMoreCallback. The two instances share state only through the fragment's page field.
 */
package app.ui;

import app.dialog.UiHelper;
import http.HttpRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class CoupleAvatarRefreshListener implements OnRefreshListener, OnLoadMoreListener {

    public final CoupleAvatarFragment fragment;

    /**
     * type is not stored, so the refresh and load-more instances behave the same.
     */
    public CoupleAvatarRefreshListener(CoupleAvatarFragment fragment, int type) {

        this.fragment = fragment;
    }

    // -- Callbacks de refresh/load-more ---------------------------------------------

    @Override
    public void onRefresh(RefreshLayout rl) {
        var f = fragment;
        f.getContext();
        // Skipped while busy, so the page counter is not reset during a request.
        if (UiHelper.isVpnConnected()) {
            return;
        }
        // Page 1 is index.html. Later pages are index_N.html, e.g. page 2 is index_2.html.
        f.page = 1;
        var req = HttpRequest.create(f.getContext(), "https://m.woyaogexing.com/touxiang/qinglv/index.html");
        req.addHeader("Charset", "UTF-8");
        // RefreshCallback clears the list and ends the refresh animation.
        req.callback = new RefreshCallback(f);
        req.send();
    }

    /** Carga mas (loadMore). */
    @Override
    public void onLoadMore(RefreshLayout rl) {
        var f = fragment;
        f.getContext();
        // The same guard as onRefresh. While it holds, page does not move.
        if (UiHelper.isVpnConnected()) {
            return;
        }
        // The counter goes up before the request is sent.
        f.page++;
        var req = HttpRequest.create(f.getContext(),
                new StringBuilder("https://m.woyaogexing.com/touxiang/qinglv/index_").append(f.page).append(".html").toString());
        req.addHeader("Charset", "UTF-8");
        // LoadMoreCallback appends the parsed rows and ends the load-more animation.
        req.callback = new LoadMoreCallback(f);
        req.send();
    }
}
