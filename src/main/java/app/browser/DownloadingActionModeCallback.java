/*
 * Runs the selection toolbar for the downloads page. It reads and changes the fragment adapter's
 * multiSelectList, a map from row position to record that the tap and long-press handlers also
 * edit. The mode ends by itself once the selection is empty, and ending it clears the selection
 * and redraws every row.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.widget.ToolbarActionMode;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import kotlin.collections.CollectionsKt;
import downloads.DownloadItem;

import java.util.Arrays;
import java.util.Collection;

public final class DownloadingActionModeCallback implements ToolbarActionMode.ActionModeCallback {
    public final DownloadManagerFragment.DownloadingFragment fragment;

    public DownloadingActionModeCallback(DownloadManagerFragment.DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepare(ToolbarActionMode mode, Menu menu) {
        Toolbar toolbar = mode.getMode();
        String format = fragment.getString(R.string.action_selected_count);
        Object[] args = new Object[1];
        args[0] = fragment.adapter.multiSelectList.size();
        // If the format resource reads "%d selected" and three rows are selected, the title
        // becomes "3 selected".
        String title = String.format(format, Arrays.copyOf(args, 1));
        toolbar.setTitle(title);
        // An empty selection closes the mode, so deselecting the last row by tapping leaves
        // selection mode.
        if (fragment.adapter.multiSelectList.size() == 0) {
            mode.finish();
        }
    }

    @Override
    public boolean onItemClicked(ToolbarActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        // Id 0 is Delete and id 1 is Select all, as added in onCreate. Any other id is ignored.
        if (itemId != 0) {
            if (itemId == 1) {
                DownloadManagerFragment.DownloadingFragment host = fragment;
                int index = 0;
                // Puts every record under its position, overwriting rows already selected, and
                // redraws each row.
                for (DownloadItem downloadItem : host.items) {
                    int next = index + 1;
                    host.adapter.multiSelectList.put(index, downloadItem);
                    host.adapter.notifyItemChanged(index);
                    index = next;
                }
                mode.prepareMenu();
            }
        } else {
            DownloadManagerFragment.DownloadingFragment host = fragment;
            Collection<DownloadItem> selected = host.adapter.multiSelectList.values();
            // toList copies the selected values, so the dialog keeps its own list even if the map
            // is cleared later.
            host.showDeleteConfirm(CollectionsKt.toMutableList(CollectionsKt.toList(selected)), mode);
        }
        // Returns true for every item, marking the click as handled.
        return true;
    }

    @Override
    public void onFinish(ToolbarActionMode mode) {
        fragment.adapter.multiSelectList.clear();
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(ToolbarActionMode mode, Menu menu) {
        // 2 is SHOW_AS_ACTION_ALWAYS, which keeps Delete on the bar.
        menu.add(0, 0, 0, fragment.getString(R.string.action_menu_delete)).setIcon(R.drawable.ic_menu_item_empty)
                .setShowAsAction(2);
        // Group and order 1 place Select all after Delete. 4 is SHOW_AS_ACTION_WITH_TEXT without
        // the IF_ROOM or ALWAYS bit, so the item stays in the overflow.
        menu.add(1, 1, 1, fragment.getString(R.string.action_menu_select_all)).setShowAsAction(4);
    }
}
