/*
 * Builds the context menu for one website origin in WebSitesFragment. It adds two entries whose
 * handlers are WebsiteDataMenuListener in mode 0 and mode 1, passing on the origin and the refresh
 * layout captured here. The menu is also stored on the fragment.
 */
package app.browser;

import aa.leke.zz.R;
import android.view.ContextMenu;
import android.view.View;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import kotlin.jvm.internal.Intrinsics;

public final class WebsiteContextMenuListener implements View.OnCreateContextMenuListener {
    public final WebSitesFragment owner;
    public final String origin;
    public final SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        WebSitesFragment webSitesFragment = this.owner;
        String origin = this.origin;
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
        Intrinsics.checkNotNullParameter(webSitesFragment, "this$0");
        Intrinsics.checkNotNullParameter(origin, "$origin");
        // Stored on the fragment each time a menu is created, replacing the previous one.
        webSitesFragment.contextMenu = contextMenu;
        // The order of the add calls sets display order, with website data first and geolocation
        // second. Each item carries its own click handler, and the mode argument picks the action.
        contextMenu.add(webSitesFragment.getString(R.string.action_remove_website_data)).setOnMenuItemClickListener(new WebsiteDataMenuListener(origin, webSitesFragment, swipeRefreshLayout, 0));
        contextMenu.add(webSitesFragment.getString(R.string.action_remove_website_geo)).setOnMenuItemClickListener(new WebsiteDataMenuListener(origin, webSitesFragment, swipeRefreshLayout, 1));
    }

    public WebsiteContextMenuListener(WebSitesFragment webSitesFragment, String origin, SwipeRefreshLayout swipeRefreshLayout) {
        this.owner = webSitesFragment;
        this.origin = origin;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
