/*
 * Handles the popup menu of one per-site settings row. It deletes rows through the database's web
 * setup DAO and mirrors each change in the fragment's URL list and adapter.
 */
package app.browser;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import aa.youhou.database.AppDatabase;
import app.dao.WebSetupDao;
import app.dao.WebSetupDaoImpl;
import entity.SiteRule;

/**
 * The popup of one WebSetupListFragment row: id 0 deletes that site's settings, id 1 clears the
 * settings of all sites.
 */
public final class WebSetupItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final WebSetupListFragment fragment;
    public final int position;

    public WebSetupItemMenuListener(WebSetupListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The DAO calls run on the thread that delivers the menu click.
        WebSetupDao dao = AppDatabase.getDatabase().webSetupDao();
        if (item.getItemId() == 0) {
            // The row's URL is the key, and a missing rule is skipped while the row is still
            // removed from the list.
            SiteRule rule = dao.findByUrl(fragment.webSetupUrls.get(position));
            if (rule != null) {
                ((WebSetupDaoImpl) dao).delete(rule);
            }
            // The list entry is removed before notifyItemRemoved, so the adapter sees the shorter
            // list when it rebinds.
            fragment.webSetupUrls.remove(position);
            fragment.webSetupAdapter.notifyItemRemoved(position);
        } else {
            // Every id other than 0 clears all sites.
            dao.clear();
            fragment.webSetupUrls.clear();
            fragment.webSetupAdapter.notifyDataSetChanged();
        }
        return true;
    }
}
