/*
 * Carries out one of two website-menu actions for a single origin, then refreshes the fragment's
 * origin list. Mode 0 deletes the origin's WebStorage data; any other mode clears its stored
 * geolocation permission. Both branches call loadOrigins with the captured SwipeRefreshLayout and
 * report the click as handled.
 */
package app.browser;

import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import kotlin.jvm.internal.Intrinsics;

public final class WebsiteDataMenuListener implements MenuItem.OnMenuItemClickListener {
    public final int mode;
    public final String origin;
    public final WebSitesFragment owner;
    public final SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.mode) {
            case 0:
                String origin = this.origin;
                WebSitesFragment webSitesFragment = this.owner;
                SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
                int menuId = WebSitesFragment.MENU_ID;
                Intrinsics.checkNotNullParameter(origin, "$origin");
                Intrinsics.checkNotNullParameter(webSitesFragment, "this$0");
                // Deletion goes through the WebStorage singleton, keyed by the exact origin string
                // captured when the menu was built.
                WebStorage.getInstance().deleteOrigin(origin);
                // A null refresh layout throws here, so loadOrigins never runs without it.
                Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefreshLayout");
                webSitesFragment.loadOrigins(swipeRefreshLayout);
                // Returning true consumes the click so it is not passed on to other handlers.
                return true;
            default:
                String origin2 = this.origin;
                WebSitesFragment webSitesFragment2 = this.owner;
                SwipeRefreshLayout swipeRefreshLayout2 = this.swipeRefreshLayout;
                int menuId2 = WebSitesFragment.MENU_ID;
                Intrinsics.checkNotNullParameter(origin2, "$origin");
                Intrinsics.checkNotNullParameter(webSitesFragment2, "this$0");
                // Only the geolocation grant for this origin is cleared; its stored web data is
                // left as it is.
                GeolocationPermissions.getInstance().clear(origin2);
                Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout2, "swipeRefreshLayout");
                webSitesFragment2.loadOrigins(swipeRefreshLayout2);
                return true;
        }
    }

    public WebsiteDataMenuListener(String origin, WebSitesFragment webSitesFragment, SwipeRefreshLayout swipeRefreshLayout, int mode) {
        this.mode = mode;
        this.origin = origin;
        this.owner = webSitesFragment;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
