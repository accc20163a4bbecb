/*
 * Click handler for grid items that dispatches on the holder's view type. Type 0 does one of three
 * things: it toggles the item in the multi-selection, opens a folder by rebuilding the item list
 * from the DAO, or sends an entry's URL to the browser controller. Type 1 rebuilds the root
 * listing, and type 2 clears the selection and opens the item dialog. Folder navigation is tracked
 * in the static GridRecyclerView.rootPath, which the long-press menu also reads.
 */
package app.home;

import aa.youhou.model.home.view.GridRecyclerView;

import app.browser3.WebTabListener;
import app.dao.SpeedDialDaoImpl;
import app.model.FileItem;
import app.util2.SettingsPrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class GridItemClickHandler extends Lambda implements Function2 {
    public final GridRecyclerView gridView;

    public GridItemClickHandler(GridRecyclerView gridRecyclerView) {
        super(2);
        this.gridView = gridRecyclerView;
    }

    @Override
    public Object invoke(Object holder, Object positionArg) {
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) holder;
        int position = ((Number) positionArg).intValue();
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Type 2 clears the multi-selection before its dialog opens, so no selected items carry
        // over into it.
        if (viewHolder.getItemViewType() == 2) {
            this.gridView.adapter.clearSelection();
        }
        switch (viewHolder.getItemViewType()) {
            case 0:
                // While anything is selected, a tap only adds or removes this position in the
                // selection map and redraws that one cell, instead of opening the item.
                if (this.gridView.adapter.selectedItems.size() > 0) {
                    if (this.gridView.adapter.selectedItems.containsKey(Integer.valueOf(position))) {
                        this.gridView.adapter.selectedItems.remove(Integer.valueOf(position));
                    } else {
                        this.gridView.adapter.selectedItems.put(Integer.valueOf(position), this.gridView.items.get(position));
                    }
                    this.gridView.adapter.notifyItemChanged(position);
                } else {
                    FileItem fileItem = (FileItem) this.gridView.items.get(position);
                    // A true type flag opens the item as a folder: rootPath becomes "/" plus its
                    // title, the same parent path that grouping stores on moved items. For
                    // example, a folder titled News lists what the DAO returns for "/News".
                    if (fileItem.type) {
                        GridRecyclerView.rootPath = "/" + ((FileItem) this.gridView.items.get(position)).title;
                        this.gridView.items.clear();
                        SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
                        // The list is rebuilt in order: a logo row unless the simple homepage
                        // setting is on, then a header row, then the folder's children.
                        if (!SettingsPrefs.isSimpleHomepage()) {
                            this.gridView.items.add(new FileItem(null, null, "logo", 0));
                        }
                        this.gridView.items.add(new FileItem(null, null, "header", 0));
                        List<FileItem> list = this.gridView.items;
                        List<FileItem> byParent = ((SpeedDialDaoImpl) this.gridView.itemDao).getByParent(GridRecyclerView.rootPath);
                        list.addAll(byParent);
                        this.gridView.adapter.notifyDataSetChanged();
                    } else {
                        String url = fileItem.url;
                        // An entry without a URL is ignored, and with no browser controller the
                        // click does nothing.
                        if (url != null) {
                            WebTabListener browserController = this.gridView.getBrowserController();
                            if (browserController != null) {
                                browserController.onUrlChanged(url);
                                break;
                            } else {
                                break;
                            }
                        }
                    }
                }
                break;
            case 1:
                // Returning to root rebuilds the list with the optional logo row but no header
                // row. It also drops the selection, whose position keys no longer match the new
                // list.
                GridRecyclerView.rootPath = "/";
                this.gridView.items.clear();
                SettingsPrefs settingsPrefs = SettingsPrefs.INSTANCE;
                if (!SettingsPrefs.isSimpleHomepage()) {
                    this.gridView.items.add(new FileItem(null, null, "logo", 0));
                }
                List<FileItem> list = this.gridView.items;
                List<FileItem> byParent = ((SpeedDialDaoImpl) this.gridView.itemDao).getByParent(GridRecyclerView.rootPath);
                list.addAll(byParent);
                this.gridView.adapter.selectedItems.clear();
                this.gridView.adapter.notifyDataSetChanged();
                break;
            case 2:
                GridRecyclerView.showItemDialog(this.gridView, false, 0);
                break;
        }
        return Unit.INSTANCE;
    }
}
