package app.listeners;

import aa.cc.lee.EmoticonActivity;
import aa.cc.lee.EmoticonLoadMoreHandler;

import android.webkit.WebSettings;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import http.HttpRequest;

/**
 * Load-more of the emoticon search: asks for the results after the ones already listed, with
 * the same query; EmoticonLoadMoreHandler appends them.
 */
public final class DispatchCallback implements OnLoadMoreListener {

    public final EmoticonActivity activity;

    public DispatchCallback(EmoticonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // "start" is an offset into the results, so the next page starts after the listed ones.
        activity.pageStart = activity.emoticons.size();
        HttpRequest request = HttpRequest.create(activity,
                "https://www.dbbqb.com/api/search/json?start=" + activity.pageStart + "&w="
                        + activity.textInputEditText.getText());
        request.addHeader("Charset", "UTF-8");
        request.addHeader("User-Agent", WebSettings.getDefaultUserAgent(activity));
        request.callback = new EmoticonLoadMoreHandler(activity);
        request.send();
    }
}
