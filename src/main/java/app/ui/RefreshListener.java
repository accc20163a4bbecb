package app.ui;

import app.dialog.UiHelper;
import app.http.HttpRequest;
import app.listeners.StringBuilders;

public final class RefreshListener implements cd.c_2, cd.b_2 {
    public final ImageListFragment fragment;

    /**
     * Reload always restarts from page 1. No request is made while isVpnConnected reports true.
     */
    @Override
    public void a(yc.i_2 i_22) {
        ImageListFragment imageListFragment = this.fragment;
        imageListFragment.T();
        if (UiHelper.isVpnConnected()) {
            return;
        }
        imageListFragment.page = 1;
        HttpRequest httpRequest = HttpRequest.create(imageListFragment.T(), "https://m.woyaogexing.com/touxiang/katong/index.html");
        httpRequest.header("Charset", "UTF-8");
        httpRequest.callback = new DelayedAction(imageListFragment);
        httpRequest.execute();
    }

    @Override
    public void j(yc.i_2 i_22) {
        ImageListFragment imageListFragment = this.fragment;
        imageListFragment.T();
        if (UiHelper.isVpnConnected()) {
            return;
        }
        // The page is incremented before the request. After a reload sets page 1, the first
        // load-more fetches index_2.html.
        imageListFragment.page = imageListFragment.page + 1;
        HttpRequest httpRequest = HttpRequest.create(imageListFragment.T(),
                StringBuilders.of("https://m.woyaogexing.com/touxiang/katong/index_").append(imageListFragment.page).append(".html")
                .toString());
        httpRequest.header("Charset", "UTF-8");
        httpRequest.callback = new AddDelayedAction(imageListFragment);
        httpRequest.execute();
    }

    public RefreshListener(ImageListFragment imageListFragment, int n) {
        this.fragment = imageListFragment;
    }
}
