/*
 * Starts the network requests for this avatar category. A refresh fetches the index page and
 * passes it to RefreshCallback, which replaces the list. A load-more fetches the next numbered
 * page and passes it to LoadMoreCallback, which appends. The fragment's pageIndex is the counter
 * the two share.
 */
package app.ui;

import app.dialog.UiHelper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import http.HttpRequest;

/**
 * a reloads from page 1; j advances pageIndex and requests the following page.
 */
public final class BoyAvatarRefreshListener implements OnRefreshListener, OnLoadMoreListener {
  public final BoyAvatarFragment fragment;

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    fragment.getContext();
    // While isVpnConnected returns true, nothing is requested and pageIndex stays unchanged.
    if (!UiHelper.isVpnConnected()) {
      // Reset to 1 so the next j call requests index_2.html.
      fragment.pageIndex = 1;
      // The first page has no number in its name. Numbered pages begin at 2.
      HttpRequest request = HttpRequest.create(fragment.getContext(), "https://m.woyaogexing.com/touxiang/nan/index.html");
      request.addHeader("Charset", "UTF-8");
      // The callback keeps the fragment so it can update the list and end the refresh animation.
      request.callback = new RefreshCallback(fragment);
      request.send();
    }
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    fragment.getContext();
    if (!UiHelper.isVpnConnected()) {
      // The counter rises before the request and is not rolled back if the request fails, so the
      // next load-more asks for the page after.
      fragment.pageIndex++;
      // For example, pageIndex 3 builds index_3.html.
      HttpRequest request = HttpRequest.create(fragment.getContext(), new StringBuilder("https://m.woyaogexing.com/touxiang/nan/index_").append(fragment.pageIndex).append(".html").toString());
      request.addHeader("Charset", "UTF-8");
      request.callback = new LoadMoreCallback(fragment);
      request.send();
    }
  }

  /**
   * mode is ignored.
   */
  public BoyAvatarRefreshListener(BoyAvatarFragment fragment, int mode) {
    this.fragment = fragment;
  }

}
