/*
 * Long-press handler for grid items. For item view type 0 it starts a drag through the
 * ItemTouchHelper and shows an option popup whose entries depend on the current multi-selection
 * and on the static GridRecyclerView.rootPath. The chosen option id, 0 to 4, goes to a
 * MultiSelectActionHandler built for the pressed position, which carries out the action. Other
 * view types are not handled and report false.
 */
package app.home;

import aa.leke.zz.R;
import aa.youhou.model.home.view.GridRecyclerView;

import app.ui.widget.OptionPopupWindow;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FileItem;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ContextMenuBuilder extends Lambda implements Function2 {
    public final ItemTouchHelper touchHelper;
    public final GridRecyclerView gridView;

    public ContextMenuBuilder(ItemTouchHelper helper, GridRecyclerView gridRecyclerView) {
        super(2);
        this.touchHelper = helper;
        this.gridView = gridRecyclerView;
    }

    @Override
    public Object invoke(Object holder, Object positionArg) {
        Boolean bool;
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) holder;
        int position = ((Number) positionArg).intValue();
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Only view type 0 gets a drag and a menu; the returned Boolean tells the caller whether
        // the long press was consumed.
        if (viewHolder.getItemViewType() == 0) {
            this.touchHelper.startDrag(viewHolder);
            ArrayList arrayList = new ArrayList();
            // Option 0 (edit) is offered only when nothing is multi-selected, because its handler
            // acts on the pressed position alone.
            if (this.gridView.adapter.selectedItems.isEmpty()) {
                String string = this.gridView.getContext().getString(R.string.action_menu_edit);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.action_menu_edit)");
                arrayList.add(new OptionPopupWindow.PopupInfo(0, string, false, 4));
            }
            ArrayMap<Integer, FileItem> arrayMap = this.gridView.adapter.selectedItems;
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            // Collects the selected entries whose type flag is true, which the click handler opens
            // as folders. Option 1 (delete) is offered only when none of these is selected, and
            // that includes an empty selection.
            for (Map.Entry<Integer, FileItem> entry : arrayMap.entrySet()) {
                if (((FileItem) entry.getValue()).type) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            if (linkedHashMap.isEmpty()) {
                String string = this.gridView.getContext().getString(R.string.action_menu_delete);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.action_menu_delete)");
                arrayList.add(new OptionPopupWindow.PopupInfo(1, string, false, 4));
            }
            String str = "多选";
            // Option 2 always appears, and its label switches once anything is selected. This
            // matches the handler, which clears a non-empty selection or else selects the pressed
            // item.
            if (this.gridView.adapter.selectedItems.size() > 0) {
                str = "取消选中";
            }
            arrayList.add(new OptionPopupWindow.PopupInfo(2, str, false, 4));
            // Option 3 (group) needs the root view and at least two selected items, while option 4
            // (put back) appears only inside a folder. Example: at root with three plain items
            // selected, the menu holds options 1, 2 and 3.
            if (Intrinsics.areEqual(GridRecyclerView.rootPath, "/") ? this.gridView.adapter.selectedItems.size() > 1 : false) {
                arrayList.add(new OptionPopupWindow.PopupInfo(3, "成组", false, 4));
            }
            if (!Intrinsics.areEqual(GridRecyclerView.rootPath, "/")) {
                arrayList.add(new OptionPopupWindow.PopupInfo(4, "放回主页", false, 4));
            }
            GridRecyclerView gridRecyclerView = this.gridView;
            Context context = this.gridView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            GridRecyclerView handlerView = this.gridView;
            // The popup is kept in gridView.imageLoader and shown anchored to the pressed item's
            // view.
            gridRecyclerView.imageLoader = new OptionPopupWindow(context, arrayList, false, new MultiSelectActionHandler(handlerView, position), 4);
            OptionPopupWindow optionPopupWindow = this.gridView.imageLoader;
            if (optionPopupWindow != null) {
                View view = viewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
                optionPopupWindow.showNearView(view);
            }
            bool = Boolean.TRUE;
        } else {
            bool = Boolean.FALSE;
        }
        return bool;
    }
}
