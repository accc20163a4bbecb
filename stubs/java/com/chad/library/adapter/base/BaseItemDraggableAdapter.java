// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseItemDraggableAdapter), not served.
package com.chad.library.adapter.base;

import java.util.Collections;
import java.util.List;

/** A {@link BaseQuickAdapter} whose rows can be moved or swiped away once enabled. */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * Only a subclass can turn these on here, since the fields are protected and nothing sets
     * them; in the library, enableDragItem and enableSwipeItem do it.
     */
    protected boolean itemDragEnabled = false;
    protected boolean itemSwipeEnabled = false;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public boolean isItemDraggable() {
        return itemDragEnabled;
    }

    public boolean isItemSwipeEnable() {
        return itemSwipeEnabled;
    }

    /** Moves the item at {@code from} to {@code to} in the data and on screen. */
    public void onItemDragMoving(int from, int to) {
        if (from < mData.size() && to < mData.size()) {
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(mData, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(mData, i, i - 1);
                }
            }
            notifyItemMoved(from, to);
        }
    }

    /** Removes the swiped item from the data and from the screen. */
    public void onItemSwiped(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }
}
