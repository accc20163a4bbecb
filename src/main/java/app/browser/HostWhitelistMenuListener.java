/*
 * Handles the popup-menu item that turns an ad-block exception on or off for the host of the page
 * URL. Only item id 0 acts. When the page is already whitelisted, a fixed toast refuses the
 * change. Otherwise the item's checked state decides whether the host's exception rule is removed
 * or added, then AdBlocker reloads and a success toast shows. Last, the filter-rule DAO is queried
 * with the URL prefixed by "@@".
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.database.AppDatabase;
import android.net.Uri;
import android.view.MenuItem;
import androidx.fragment.app.Fragment;
import app.browser3.AdBlocker;
import app.dao.FilterRuleDao;
import app.dao.FilterRuleDaoImpl;
import app.util3.UiUtils;
import kotlin.jvm.internal.Intrinsics;

public final class HostWhitelistMenuListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    public final BrowserFragment owner;
    public final String url;
    public final boolean whitelisted;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean whitelisted = this.whitelisted;
        Fragment fragment = this.owner;
        String url = this.url;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Any other item id is consumed by returning true, with no effect.
        if (menuItem.getItemId() != 0) {
            return true;
        }
        if (whitelisted) {
            UiUtils.showToastText(fragment.requireContext(), "白名单不可取消");
            return true;
        }
        // Uri.parse yields no host for opaque or relative strings such as "about:blank"; then no
        // rule changes, no reload and no toast happen.
        String host = Uri.parse(url).getHost();
        if (host != null) {
            // A checked item leads to removing the host's exception rule, an unchecked one to
            // adding it.
            if (menuItem.isChecked()) {
                AdBlocker.INSTANCE.removeExceptionRule(host);
            } else {
                AdBlocker.INSTANCE.addExceptionRule(host);
            }
            // Reload runs after either change so that AdBlocker works from the updated exception
            // rules.
            AdBlocker.INSTANCE.reload(fragment.requireContext());
            UiUtils.showToastRes(fragment.requireContext(), R.string.toast_successful);
        }
        AppDatabase database = AppDatabase.instance;
        FilterRuleDao filterRuleDao = AppDatabase.getDatabase().filterRuleDao();
        // The key is "@@" followed by the full URL, not the host, and the query runs whether or
        // not a host was found.
        String join = "@@" + url;
        ((FilterRuleDaoImpl) filterRuleDao).getByUrl(join);
        return true;
    }

    public HostWhitelistMenuListener(boolean whitelisted, BrowserFragment browserFragment, String url) {
        this.whitelisted = whitelisted;
        this.owner = browserFragment;
        this.url = url;
    }
}
