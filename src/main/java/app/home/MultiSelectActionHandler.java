/*
 * Carries out the option picked from the long-press popup for one grid position, using the option
 * ids built by ContextMenuBuilder: 0 opens the item dialog, 1 deletes, 2 toggles multi-selection,
 * 3 groups items into a folder and 4 moves items back to the root. Actions 1 and 4 work on the
 * adapter's selection map when it is non-empty, and otherwise on the pressed item alone. Changes
 * are saved through SpeedDialDaoImpl and mirrored in gridView.items with adapter notifications. A
 * folder is linked to its children by their parent string, "/" plus the folder title.
 */
package app.home;

import aa.leke.zz.R;
import aa.youhou.model.home.view.GridRecyclerView;

import app.adapter.FormatUtils;
import app.listeners.ItemActionClickListener;
import app.listeners.BitmapEncoder;
import app.model.FileItem;
import app.dao.SpeedDialDao;
import app.dao.SpeedDialDaoImpl;
import app.util2.FolderIcons;
import app.util3.UiUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.ArrayMap;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import datewheel.NameGenerator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MultiSelectActionHandler extends Lambda implements Function1 {
    public final GridRecyclerView gridView;
    /**
     * Adapter position of the long-pressed item, used whenever the action applies to that single
     * item rather than to the selection.
     */
    public final int position;

    public MultiSelectActionHandler(GridRecyclerView view, int i) {
        super(1);
        this.gridView = view;
        this.position = i;
    }

    @Override
    public Object invoke(Object action) {
        // Ids outside 0 to 4 fall through every branch and do nothing.
        int type = ((Number) action).intValue();
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    // Toggle: a non-empty selection is cleared and the whole grid redrawn.
                    // Otherwise the pressed item becomes the first selected entry, which switches
                    // item taps into selection mode.
                    if (this.gridView.adapter.selectedItems.size() > 0) {
                        this.gridView.adapter.selectedItems.clear();
                        this.gridView.adapter.notifyDataSetChanged();
                    } else {
                        this.gridView.adapter.selectedItems.put(Integer.valueOf(this.position), this.gridView.items.get(this.position));
                        this.gridView.adapter.notifyItemChanged(this.position);
                    }
                } else if (type != 3) {
                    if (type == 4) {
                        // Put back: each target gets parent "/" and a count equal to the number of
                        // root entries read just before its own update; it is then saved and
                        // leaves the current folder's list.
                        if (!this.gridView.adapter.selectedItems.isEmpty()) {
                            Iterable entrySet = this.gridView.adapter.selectedItems.entrySet();
                            Intrinsics.checkNotNullExpressionValue(entrySet, "gridAdapter.multiSelectList.entries");
                            GridRecyclerView gridRecyclerView = this.gridView;
                            Iterator it = entrySet.iterator();
                            while (it.hasNext()) {
                                Map.Entry entry = (Map.Entry) it.next();
                                ((FileItem) entry.getValue()).parent = "/";
                                ((FileItem) entry.getValue()).count = ((ArrayList) ((SpeedDialDaoImpl) gridRecyclerView.itemDao).getByParent("/")).size();
                                // The count is read before the update, so moving two items into a
                                // root with five entries gives counts 5 and then 6, provided
                                // getByParent sees the earlier update.
                                SpeedDialDao dao = gridRecyclerView.itemDao;
                                Object value = entry.getValue();
                                Intrinsics.checkNotNullExpressionValue(value, "it.value");
                                ((SpeedDialDaoImpl) dao).update((FileItem) value);
                                gridRecyclerView.items.remove(entry.getValue());
                                RecyclerView.Adapter adapter = gridRecyclerView.adapter;
                                Object key = entry.getKey();
                                Intrinsics.checkNotNullExpressionValue(key, "it.key");
                                adapter.notifyItemRemoved(((Number) key).intValue());
                            }
                            // Selection keys are adapter positions, so the map is cleared after
                            // the moves and the whole grid is redrawn once.
                            this.gridView.adapter.selectedItems.clear();
                            this.gridView.adapter.notifyDataSetChanged();
                        } else {
                            // Without a selection only the pressed item is moved, using the same
                            // parent and count rules.
                            FileItem fileItem = (FileItem) this.gridView.items.get(this.position);
                            fileItem.parent = "/";
                            fileItem.count = ((ArrayList) ((SpeedDialDaoImpl) this.gridView.itemDao).getByParent("/")).size();
                            ((SpeedDialDaoImpl) this.gridView.itemDao).update(fileItem);
                            this.gridView.items.remove(fileItem);
                            this.gridView.adapter.notifyItemRemoved(this.position);
                        }
                    }
                } else {
                    // Group: selected entries whose type flag is true count as folders. Grouping
                    // is refused with a toast when more than one is selected, since there is then
                    // no single target.
                    ArrayMap<Integer, FileItem> selected = this.gridView.adapter.selectedItems;
                    LinkedHashMap folderEntries = new LinkedHashMap();
                    for (Map.Entry<Integer, FileItem> entry : selected.entrySet()) {
                        if (((FileItem) entry.getValue()).type) {
                            folderEntries.put(entry.getKey(), entry.getValue());
                        }
                    }
                    if (folderEntries.size() > 1) {
                        Context context = this.gridView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        UiUtils.showToastText(context, "选中的文件夹数量大于1，不可成组");
                    } else {
                        // With no folder selected a new one is created; with exactly one, the
                        // other selected items move into it.
                        ArrayMap<Integer, FileItem> currentSelected = this.gridView.adapter.selectedItems;
                        LinkedHashMap currentFolders = new LinkedHashMap();
                        for (Map.Entry<Integer, FileItem> entry : currentSelected.entrySet()) {
                            if (((FileItem) entry.getValue()).type) {
                                currentFolders.put(entry.getKey(), entry.getValue());
                            }
                        }
                        if (currentFolders.isEmpty()) {
                            String genName = this.gridView.getContext().getString(R.string.action_folder);
                            // Picks a free folder title: first the plain R.string.action_folder
                            // text, then NameGenerator.numbered with 1, 2 and so on, until
                            // findByTypeAndTitle returns null for the candidate.
                            int i = 0;
                            while (true) {
                                SpeedDialDao dao = this.gridView.itemDao;
                                Intrinsics.checkNotNullExpressionValue(genName, "filename");
                                if (((SpeedDialDaoImpl) dao).findByTypeAndTitle(genName) == null) {
                                    break;
                                }
                                i++;
                                genName = NameGenerator.numbered(this.gridView.getContext().getString(R.string.action_folder), i);
                            }
                            ArrayList arrayList = new ArrayList();
                            Iterable entrySet = this.gridView.adapter.selectedItems.entrySet();
                            Intrinsics.checkNotNullExpressionValue(entrySet, "gridAdapter.multiSelectList.entries");
                            GridRecyclerView gridRecyclerView = this.gridView;
                            Iterator it = entrySet.iterator();
                            // Every selected item is collected for the new folder and removed from
                            // the visible grid.
                            while (it.hasNext()) {
                                Map.Entry entry = (Map.Entry) it.next();
                                Object value = entry.getValue();
                                Intrinsics.checkNotNullExpressionValue(value, "it.value");
                                arrayList.add(value);
                                gridRecyclerView.items.remove(entry.getValue());
                                RecyclerView.Adapter adapter = gridRecyclerView.adapter;
                                Object key = entry.getKey();
                                Intrinsics.checkNotNullExpressionValue(key, "it.key");
                                adapter.notifyItemRemoved(((Number) key).intValue());
                            }
                            Context context = this.gridView.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "context");
                            // The folder icon is drawn from the collected items at size 48 and
                            // stored as a PNG data URI produced by BitmapEncoder.
                            Bitmap bitmap = FolderIcons.create(context, arrayList, 48.0F);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            String icon = "data:image/png;base64," + BitmapEncoder.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG, 100, stream, 0, "encodeToString(bytes, Base64.DEFAULT)");
                            // The new folder item is built from the generated title, the icon and
                            // the current number of root entries, then inserted into the DAO and
                            // appended to the grid.
                            FileItem folderFileItem = new FileItem(genName, "", icon, Integer.valueOf(((ArrayList) ((SpeedDialDaoImpl) this.gridView.itemDao).getByParent("/")).size()), true, "/");
                            ((SpeedDialDaoImpl) this.gridView.itemDao).insert(folderFileItem);
                            this.gridView.items.add(folderFileItem);
                            GridRecyclerView insertView = this.gridView;
                            insertView.adapter.notifyItemInserted(insertView.items.size());
                            GridRecyclerView moveView = this.gridView;
                            // Moved items take "/" plus the folder title as parent, which is the
                            // rootPath the click handler sets when that folder is opened. Each
                            // item's count is the folder's size read before that item's update.
                            for (FileItem fileItem : (ArrayList<FileItem>) arrayList) {
                                fileItem.parent = "/" + folderFileItem.title;
                                SpeedDialDao dao = moveView.itemDao;
                                String parentPath = "/" + folderFileItem.title;
                                fileItem.count = ((ArrayList) ((SpeedDialDaoImpl) dao).getByParent(parentPath)).size();
                                ((SpeedDialDaoImpl) moveView.itemDao).update(fileItem);
                            }
                        } else {
                            // One folder selected: plain items are separated from the folder
                            // entry, removed from the grid and then moved, while the folder itself
                            // stays in place.
                            ArrayList arrayList = new ArrayList();
                            ArrayList folderList = new ArrayList();
                            Iterable entrySet = this.gridView.adapter.selectedItems.entrySet();
                            Intrinsics.checkNotNullExpressionValue(entrySet, "gridAdapter.multiSelectList.entries");
                            GridRecyclerView gridRecyclerView = this.gridView;
                            Iterator it = entrySet.iterator();
                            while (it.hasNext()) {
                                Map.Entry entry = (Map.Entry) it.next();
                                if (!((FileItem) entry.getValue()).type) {
                                    Object value = entry.getValue();
                                    Intrinsics.checkNotNullExpressionValue(value, "it.value");
                                    arrayList.add(value);
                                    gridRecyclerView.items.remove(entry.getValue());
                                    RecyclerView.Adapter adapter = gridRecyclerView.adapter;
                                    Object key = entry.getKey();
                                    Intrinsics.checkNotNullExpressionValue(key, "it.key");
                                    adapter.notifyItemRemoved(((Number) key).intValue());
                                } else {
                                    Object value = entry.getValue();
                                    Intrinsics.checkNotNullExpressionValue(value, "it.value");
                                    folderList.add(value);
                                }
                            }
                            if (!folderList.isEmpty()) {
                                // folderList holds exactly one entry here, since selections with
                                // more than one folder were rejected above.
                                FileItem folderFileItem = (FileItem) folderList.get(0);
                                GridRecyclerView moveView = this.gridView;
                                for (FileItem item : (ArrayList<FileItem>) arrayList) {
                                    item.parent = "/" + folderFileItem.title;
                                    SpeedDialDao dao = moveView.itemDao;
                                    String parentPath = "/" + folderFileItem.title;
                                    item.count = ((ArrayList) ((SpeedDialDaoImpl) dao).getByParent(parentPath)).size();
                                    ((SpeedDialDaoImpl) moveView.itemDao).update(item);
                                }
                                Context context = this.gridView.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "context");
                                SpeedDialDao dao = this.gridView.itemDao;
                                String parentPath = "/" + folderFileItem.title;
                                // After the moves, the folder icon is rebuilt from every child the
                                // DAO now lists under the folder path, not only the new ones. The
                                // folder is then saved and its cell redrawn.
                                Bitmap bitmap = FolderIcons.create(context, ((SpeedDialDaoImpl) dao).getByParent(parentPath), 48.0F);
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                folderFileItem.icon = "data:image/png;base64," + BitmapEncoder.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG, 100, stream, 0, "encodeToString(bytes, Base64.DEFAULT)");
                                ((SpeedDialDaoImpl) this.gridView.itemDao).update(folderFileItem);
                                GridRecyclerView changedView = this.gridView;
                                changedView.adapter.notifyItemChanged(changedView.items.indexOf(folderFileItem));
                            }
                        }
                    }
                    // Runs after every grouping outcome, including the refused one, so the
                    // selection is always dropped.
                    this.gridView.adapter.selectedItems.clear();
                    this.gridView.adapter.notifyDataSetChanged();
                }
            } else if (!this.gridView.adapter.selectedItems.isEmpty()) {
                Iterable entrySet = this.gridView.adapter.selectedItems.entrySet();
                Intrinsics.checkNotNullExpressionValue(entrySet, "gridAdapter.multiSelectList.entries");
                GridRecyclerView gridRecyclerView = this.gridView;
                Iterator it = entrySet.iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    SpeedDialDao dao = gridRecyclerView.itemDao;
                    Object value = entry.getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "it.value");
                    ((SpeedDialDaoImpl) dao).delete((FileItem) value);
                    gridRecyclerView.items.remove(entry.getValue());
                }
                this.gridView.adapter.selectedItems.clear();
                this.gridView.adapter.notifyDataSetChanged();
            } else {
                // Without a selection, a plain item is deleted at once. A folder instead gets a
                // confirmation dialog whose title is formatted with its child count, and
                // ItemActionClickListener is attached to the OK button.
                FileItem fileItem = (FileItem) this.gridView.items.get(this.position);
                if (fileItem.type) {
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this.gridView.getContext());
                    String string = this.gridView.getContext().getString(R.string.dialog_title_delete_folder_contains_items);
                    Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…te_folder_contains_items)");
                    // The child count is read under the folder's parent plus its title; for a root
                    // folder titled News that is "/" + "News", i.e. "/News".
                    String format = FormatUtils.format(new Object[]{Integer.valueOf(((ArrayList) ((SpeedDialDaoImpl) this.gridView.itemDao).getByParent(fileItem.parent + fileItem.title)).size())}, 1, string, "format(format, *args)");
                    materialAlertDialogBuilder.setTitle(format);
                    materialAlertDialogBuilder.setPositiveButton(android.R.string.ok, new ItemActionClickListener(this.gridView, fileItem, this.position));
                    materialAlertDialogBuilder.show();
                } else {
                    ((SpeedDialDaoImpl) this.gridView.itemDao).delete(fileItem);
                    this.gridView.items.remove(this.position);
                    this.gridView.adapter.notifyItemRemoved(this.position);
                }
            }
        } else {
            // Option 0 opens the item dialog for the pressed position with true as the flag; the
            // click handler calls the same method with false and position 0.
            GridRecyclerView.showItemDialog(this.gridView, true, this.position);
        }
        return Unit.INSTANCE;
    }
}
