/*
 * Opens a popup menu for one local file row, with entries at ids 0 to 3 labelled by the delete,
 * clear, rename and copy-path strings. FileMenuItemListener handles the choice; it receives the
 * file, the shared list, the position, the adapter and the fragment.
 */
package app.browser;

import aa.leke.zz.R;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.adapter.GenericListAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.List;

public final class FileItemMenuHandler extends Lambda implements Function2 {
    public final List<File> files;
    public final DownloadManagerFragment.LocalFilesFragment fragment;
    public final GenericListAdapter<File> adapter;

    @Override
    public Object invoke(Object o1, Object o2) {
        View anchor = (View) o1;
        int position = ((Number) o2).intValue();
        // Looked up by position in the list shared with the adapter.
        File file = files.get(position);
        // The menu is anchored to the view passed in as the first argument.
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        popupMenu.getMenu().add(0, 0, 0, fragment.getString(R.string.action_menu_delete));
        popupMenu.getMenu().add(0, 1, 0, fragment.getString(R.string.action_menu_clear));
        popupMenu.getMenu().add(0, 2, 0, fragment.getString(R.string.action_menu_rename));
        popupMenu.getMenu().add(0, 3, 0, fragment.getString(R.string.action_menu_copy_path));
        List<File> fileList = files;
        GenericListAdapter<File> listAdapter = adapter;
        DownloadManagerFragment.LocalFilesFragment host = fragment;
        popupMenu.setOnMenuItemClickListener(new FileMenuItemListener(file, (List) fileList, position, listAdapter, host));
        popupMenu.show();
        return Unit.INSTANCE;
    }

    public FileItemMenuHandler(List<File> files, DownloadManagerFragment.LocalFilesFragment fragment, GenericListAdapter<File> adapter) {
        super(2);
        this.files = files;
        this.fragment = fragment;
        this.adapter = adapter;
    }
}
