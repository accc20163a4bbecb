/*
 * Turns a fetched list page into rows and updates the grid of the fragment that asked for it.
 * onResponse picks that fragment's items, views and a fresh adapter by its concrete type, parses
 * the HTML, and replaces or appends rows. It ends the refresh or load-more animation with the
 * success flag every time. parse is static and works without a fragment.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import callback.ResponseCallback;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Answer of an avatar list page (the six avatar fragments): every linked picture of the page
 * becomes an item ("name", "img", "url"), shown in two columns. A refresh replaces the list;
 * LoadMoreCallback appends to it.
 */
public class RefreshCallback extends ResponseCallback {

    /** Base for the page's relative links. */
    public static final String SITE = "https://m.woyaogexing.com/";

    /**
     * This must be one of the six listed fragment types. Any other type reaches the last branch,
     * whose cast throws ClassCastException.
     */
    public final Fragment fragment;
    /**
     * Decides whether the list is cleared first and which animation is finished.
     */
    public final boolean append;

    public RefreshCallback(Fragment fragment) {
        this(fragment, false);
    }

    public RefreshCallback(Fragment fragment, boolean append) {
        super(1);
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onResponse(String html, Exception error) {
        ArrayList<HashMap<String, Object>> items;
        RecyclerView recyclerView;
        SmartRefreshLayout refreshLayout;
        RecyclerView.Adapter adapter;
        // Every branch builds a new adapter over the same items list, even when an existing
        // adapter is kept and only notified.
        if (fragment instanceof WechatAvatarFragment) {
            WechatAvatarFragment f = (WechatAvatarFragment) fragment;
            items = f.items; recyclerView = f.recyclerView; refreshLayout = f.refreshLayout; adapter = f.new ItemAdapter(items);
        } else if (fragment instanceof CoupleAvatarFragment) {
            CoupleAvatarFragment f = (CoupleAvatarFragment) fragment;
            items = f.items; recyclerView = f.recyclerView; refreshLayout = f.refreshLayout; adapter = f.new ItemAdapter(items);
        } else if (fragment instanceof BoyAvatarFragment) {
            BoyAvatarFragment f = (BoyAvatarFragment) fragment;
            items = f.items; recyclerView = f.recyclerView; refreshLayout = f.refreshLayout; adapter = f.new ItemAdapter(items);
        } else if (fragment instanceof GirlAvatarFragment) {
            GirlAvatarFragment f = (GirlAvatarFragment) fragment;
            items = f.items; recyclerView = f.recyclerView; refreshLayout = f.refreshLayout; adapter = f.new ItemAdapter(items);
        } else if (fragment instanceof ImageListFragment) {
            ImageListFragment f = (ImageListFragment) fragment;
            items = f.items; recyclerView = f.recyclerView; refreshLayout = f.refreshLayout; adapter = f.new ItemAdapter(items);
        } else {
            ScenicImageListFragment f = (ScenicImageListFragment) fragment;
            items = f.items; recyclerView = f.recyclerView; refreshLayout = f.refreshLayout; adapter = f.new ItemAdapter(items);
        }
        // On failure the rows and adapter stay as they were, and only the animation ends, with
        // false.
        boolean ok = error == null && html != null;
        if (ok) {
            if (!append) {
                // Clearing comes before parsing, so a page with no matching links leaves an empty
                // list that still counts as success.
                items.clear();
            }
            // start marks where the new rows begin. For example, 20 existing rows plus 18 parsed
            // gives notifyItemRangeInserted(20, 18).
            int start = items.size();
            items.addAll(parse(html));
            // A load-more that arrives before any adapter exists, such as after a failed first
            // refresh, installs one the way a refresh does.
            if (!append || recyclerView.getAdapter() == null) {
                // Every refresh creates a new two-column vertical layout manager along with the
                // new adapter.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                recyclerView.setAdapter(adapter);
            } else {
                // Only the added range is announced, so rows already bound are kept. With zero
                // parsed rows the range is empty.
                recyclerView.getAdapter().notifyItemRangeInserted(start, items.size() - start);
            }
        }
        if (append) {
            refreshLayout.finishLoadMore(ok);
        } else {
            refreshLayout.finishRefresh(ok);
        }
    }

    /** Each link that holds a picture: the picture's address, its alt text (or the link's title or text) and the link. */
    public static ArrayList<HashMap<String, Object>> parse(String html) {
        ArrayList<HashMap<String, Object>> result = new ArrayList<>();
        // With SITE as the base URI, absUrl can resolve relative src and href values against it.
        Document document = Jsoup.parse(html, SITE);
        // Matches links that have an href and contain an img anywhere inside them. Each link gives
        // at most one row, taken from its first img.
        for (Element link : document.select("a[href]:has(img)")) {
            Element img = link.selectFirst("img");
            // Lazy-loaded pictures keep the real address in data-src.
            String src = img.absUrl("data-src");
            // jsoup's absUrl returns an empty string when the attribute is missing or cannot be
            // made absolute, which leads to the src fallback.
            if (src.isEmpty()) {
                src = img.absUrl("src");
            }
            if (src.isEmpty()) {
                // Links whose picture has no usable address are dropped, so there can be fewer
                // rows than matched links.
                continue;
            }
            String name = img.attr("alt");
            // Name order is alt, then the link's title, then its text. All three can be empty,
            // which leaves an empty name.
            if (name.isEmpty()) {
                name = link.attr("title");
            }
            if (name.isEmpty()) {
                name = link.text();
            }
            HashMap<String, Object> item = new HashMap<>();
            item.put("name", name);
            item.put("img", src);
            // An href that cannot be resolved gives an empty url.
            item.put("url", link.absUrl("href"));
            result.add(item);
        }
        return result;
    }
}
