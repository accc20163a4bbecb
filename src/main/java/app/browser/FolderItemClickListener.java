/*
 * Drives a folder picker over bookmark folders. Each click moves the shared current folder, then
 * rebuilds the folders list that backs the ArrayAdapter. currentFolder is a Ref shared with the
 * code that built the picker, so the new path is visible there after the click. Whenever the
 * current folder is not "/root", the list holds "..." at index 0, followed by the full paths of
 * the children whose type flag is true, as returned by BookmarkDaoImpl.getChildren.
 */
package app.browser;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import app.dao.BookmarkDao;
import app.dao.BookmarkDaoImpl;
import app.entity.Bookmark;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    public final Ref.ObjectRef currentFolder;

    public final ArrayList folders;

    public final BookmarkFragment owner;

    public final ArrayAdapter arrayAdapter;

    public FolderItemClickListener(Ref.ObjectRef currentFolder, ArrayList folders, BookmarkFragment owner, ArrayAdapter arrayAdapter) {
        this.currentFolder = currentFolder;
        this.folders = folders;
        this.owner = owner;
        this.arrayAdapter = arrayAdapter;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        String stringified;
        Ref.ObjectRef currentFolder2 = currentFolder;
        ArrayList folders2 = folders;
        BookmarkFragment bookmarkFragment = owner;
        ArrayAdapter arrayAdapter2 = arrayAdapter;
        Intrinsics.checkNotNullParameter(currentFolder2, "$currentFolder");
        Intrinsics.checkNotNullParameter(folders2, "$folders");
        Intrinsics.checkNotNullParameter(bookmarkFragment, "this$0");
        Intrinsics.checkNotNullParameter(arrayAdapter2, "$arrayAdapter");
        // the first entry goes up one level unless already at the root
        if (i == 0 && !Intrinsics.areEqual(currentFolder2.element, "/root")) {
            Object value = currentFolder2.element;
            stringified = ((String) value).substring(0, ((String) value).lastIndexOf("/"));
            Intrinsics.checkNotNullExpressionValue(stringified, "this as java.lang.String…ing(startIndex, endIndex)");
        } else {
            // Every other entry is stored as a full path, so the selected string becomes the
            // current folder unchanged.
            Object selected = folders2.get(i);
            Intrinsics.checkNotNullExpressionValue(selected, "{\n                      \u2026                        }");
            stringified = (String) selected;
        }
        currentFolder2.element = stringified;
        // The list is cleared and refilled in place, and notifyDataSetChanged at the end redraws
        // the adapter.
        folders2.clear();
        if (!Intrinsics.areEqual(currentFolder2.element, "/root")) {
            folders2.add("...");
        }
        BookmarkDao bookmarkDao = bookmarkFragment.dao;
        if (bookmarkDao == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dao");
            throw null;
        }
        List children = ((BookmarkDaoImpl) bookmarkDao).getChildren((String) currentFolder2.element);
        ArrayList folderItems = new ArrayList();
        Iterator childIterator = children.iterator();

        while (childIterator.hasNext()) {
            Object child = childIterator.next();
            // Only children with type true are kept, and all others are left out of the picker.
            if (((Bookmark) child).type) {
                folderItems.add(child);
            }
        }

        Collection paths = new ArrayList(CollectionsKt.collectionSizeOrDefault(folderItems, 10));
        Iterator folderIterator = folderItems.iterator();

        while (folderIterator.hasNext()) {
            Bookmark bname = (Bookmark) folderIterator.next();
            // Each path is parent + "/" + title, the form that the up step splits. For example,
            // parent "/root/a" and title "b" give "/root/a/b".
            String path = bname.parent + "/" + bname.title;
            paths.add(path);
        }

        folders2.addAll(paths);
        arrayAdapter2.notifyDataSetChanged();
    }

}
