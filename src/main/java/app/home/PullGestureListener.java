/*
 * Edge callbacks for the grid's swipe listener: reaching the end opens the bookmark fragment and
 * reaching the start opens search. Each is gated by its own preference, which defaults to true
 * when unset. Both do nothing without a browser controller, and onReachStart also needs the
 * controller's navigation fragment.
 */
package app.home;

import aa.youhou.model.home.view.GridRecyclerView;

import app.browser.BookmarkFragment;
import app.browser.BrowserFragment;
import app.browser3.WebTabListener;
import app.swipe.GridSwipeListener;
import app.util2.SettingsPrefs;

public final class PullGestureListener implements GridSwipeListener.EdgeListener {
    public final GridRecyclerView gridView;

    public PullGestureListener(GridRecyclerView view) {
        this.gridView = view;
    }

    @Override
    public void onReachEnd() {
        SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
        // The preference is read on every call, so a changed setting applies to the next pull.
        boolean enabled = SettingsPrefs.getPrefs().getBoolean("sp_home_pull_up_bookmark", true);
        if (enabled) {
            WebTabListener browserController = this.gridView.getBrowserController();
            if (browserController != null) {
                BookmarkFragment.Companion companion = BookmarkFragment.companion;
                browserController.onAttachFragment(companion.newInstance(null));
            }
        }
    }

    @Override
    public void onReachStart() {
        SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
        boolean enabled = SettingsPrefs.getPrefs().getBoolean("sp_home_pull_down_search", true);
        if (enabled) {
            WebTabListener browserController = this.gridView.getBrowserController();
            if (browserController != null) {
                BrowserFragment navController = browserController.getNavController();
                if (navController != null) {
                    navController.openSearch(null);
                }
            }
        }
    }
}
