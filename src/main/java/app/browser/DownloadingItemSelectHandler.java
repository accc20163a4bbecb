/*
 * Long-press handler for download rows. It adds the pressed row to the adapter's multiSelectList,
 * keyed by position, before starting the action mode with the fragment's shared callback.
 */
package app.browser;

import aa.youhou.widget.ToolbarActionMode;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Long press: selects the item and starts the selection action mode.
public final class DownloadingItemSelectHandler extends Lambda implements Function2 {
    public final ToolbarActionMode actionMode;
    public final DownloadManagerFragment.DownloadingFragment fragment;

    @Override
    public Object invoke(Object o, Object o1) {
        int position = ((Number) o1).intValue();
        // While the mode is already active, a long press changes nothing and toggling is left to
        // taps.
        if (!actionMode.isActive()) {
            fragment.adapter.multiSelectList.put(position, fragment.items.get(position));
            fragment.adapter.notifyItemChanged(position);
            actionMode.start(fragment.actionModeCallback);
        }
        // Returns TRUE whether or not anything changed.
        return Boolean.TRUE;
    }

    public DownloadingItemSelectHandler(ToolbarActionMode actionMode, DownloadManagerFragment.DownloadingFragment fragment) {
        super(2);
        this.actionMode = actionMode;
        this.fragment = fragment;
    }
}
