/*
 * Confirms a bookmark edit dialog. It trims the name and path inputs and shows a toast if either
 * is empty. Otherwise it writes them into the bookmark as title and url, saves it through
 * BookmarkDaoImpl.update and dismisses the dialog. The two constructors set kind and decide what
 * the shared owner and layout fields hold: kind 0 takes a BookmarkFragment and the name field's
 * TextInputLayout, and kind 1 takes a BrowserFragment and a BookmarkDao. On the kind 0 path, a
 * bookmark whose type flag is true is also checked for a name clash, and its children's paths are
 * rewritten before the save; the list row is then refreshed.
 */
package app.browser;

import aa.leke.zz.R;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.dao.BookmarkDao;
import app.dao.BookmarkDaoImpl;
import app.entity.Bookmark;
import kotlin.text.StringsKt;
import app.util3.UiUtils;
import kotlin.jvm.internal.Intrinsics;

public final class EditDialogConfirmListener implements View.OnClickListener {
    public final TextInputEditText nameInput;

    public final TextInputEditText pathInput;

    /**
     * Holds a BookmarkFragment for kind 0 or a BrowserFragment for kind 1. onClick casts it
     * according to kind, so the pairing set by the constructors must hold.
     */
    public final Object owner;

    public final Bookmark item;

    /**
     * Holds a TextInputLayout for kind 0 and a BookmarkDao for kind 1, cast by kind in onClick.
     */
    public final Object layout;

    public final AlertDialog dialog;

    public EditDialogConfirmListener(TextInputEditText nameInput, TextInputEditText pathInput, BookmarkFragment owner, Bookmark item, TextInputLayout layout, AlertDialog dialog) {
        this.kind = 0;
        this.nameInput = nameInput;
        this.pathInput = pathInput;
        this.owner = owner;
        this.item = item;
        this.layout = layout;
        this.dialog = dialog;
    }

    public EditDialogConfirmListener(TextInputEditText nameInput, TextInputEditText pathInput, BrowserFragment owner, Bookmark item, BookmarkDao dao, AlertDialog dialog) {
        this.kind = 1;
        this.nameInput = nameInput;
        this.pathInput = pathInput;
        this.owner = owner;
        this.item = item;
        this.layout = dao;
        this.dialog = dialog;
    }

    public final int kind;

    @Override
    public final void onClick(View view) {
        int iVar;
        // Only the constructors set kind, to 0 or 1, so the default branch handles kind 1.
        switch (kind) {
            default:
                Fragment browserFragment = (BrowserFragment) owner;
                Bookmark current = item;
                BookmarkDao bookmarkDao = (BookmarkDao) layout;
                Intrinsics.checkNotNullParameter(browserFragment, "this$0");
                Intrinsics.checkNotNullParameter(current, "$bookItem");
                Intrinsics.checkNotNullParameter(bookmarkDao, "$dao");
                Intrinsics.checkNotNullParameter(dialog, "$dialog2");
                String text = String.valueOf(nameInput.getText());
                text = StringsKt.trim(text).toString();
                String str = StringsKt.trim(String.valueOf(pathInput.getText())).toString();

                // If either trimmed field is empty, for example a name made only of spaces, the
                // save is blocked. The dialog stays open because this branch never calls dismiss.
                boolean z2 = text.length() == 0;
                if (!z2) {
                    z2 = str.length() == 0;
                }
                if (z2) {
                    Context context = browserFragment.requireContext();
                    String message = browserFragment.getString(R.string.toast_fill_in_correctly);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.toast_fill_in_correctly)");
                    UiUtils.showToastText(context, message);
                } else {
                    // The fields are set on the Bookmark object the caller passed in and then
                    // saved. The DAO is cast to BookmarkDaoImpl, so any other BookmarkDao
                    // implementation would throw ClassCastException here.
                    current.title = (text);
                    current.url = (str);
                    ((BookmarkDaoImpl) bookmarkDao).update(current);
                    dialog.dismiss();
                    UiUtils.showToastText(browserFragment.requireContext(), "修改成功");
                }
                break;
            case 0:
                BookmarkFragment bookmarkFragment = (BookmarkFragment) owner;
                Bookmark bookmark2 = item;
                TextInputLayout view2 = (TextInputLayout) layout;
                AppCompatDialog dialog2 = dialog;
                Intrinsics.checkNotNullParameter(bookmarkFragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog2, "$dialog2");
                text = String.valueOf(nameInput.getText());
                text = StringsKt.trim(text).toString();
                String pathv = StringsKt.trim(String.valueOf(pathInput.getText())).toString();

                boolean veo = text.length() == 0;
                if (veo || pathv.length() == 0) {
                    Context toastContext = bookmarkFragment.requireContext();
                    String showMessage = bookmarkFragment.getString(R.string.toast_fill_in_correctly);
                    Intrinsics.checkNotNullExpressionValue(showMessage, "getString(R.string.toast_fill_in_correctly)");
                    UiUtils.showToastText(toastContext, showMessage);
                } else {
                    // For an entry whose type flag is set, a rename must also move its children,
                    // because their paths are built from this entry's parent path plus its title.
                    if (bookmark2.type) {
                        BookmarkDao folderDao = bookmarkFragment.dao;
                        if (folderDao == null) {
                            // A dao that was never assigned throws the uninitialized-property
                            // exception here, not a NullPointerException later.
                            Intrinsics.throwUninitializedPropertyAccessException("dao");
                            throw null;
                        }

                        String currentPath = bookmarkFragment.currentPath;

                        // If a folder with the new name already exists under the fragment's
                        // currentPath, an error is set on the input layout and the method returns.
                        // The dialog stays open and nothing is saved.
                        boolean exists = ((BookmarkDaoImpl) folderDao).folderExists(currentPath, text);
                        if (exists) {
                            view2.setError(bookmarkFragment.getString(R.string.toast_folder_already_exists));
                            return;
                        }

                        // The old path must be built before title is overwritten below. For
                        // example, parent "/root" and title "a" give "/root/a", which
                        // updateChildPaths receives along with the new name.
                        String oldPath = bookmark2.parent + "/" + bookmark2.title;

                        bookmarkFragment.updateChildPaths(oldPath, text);
                    }
                    bookmark2.title = (text);
                    bookmark2.url = (pathv);
                    BookmarkDao updateDao = bookmarkFragment.dao;
                    if (updateDao == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dao");
                        throw null;
                    }

                    ((BookmarkDaoImpl) updateDao).update(bookmark2);

                    RecyclerView.Adapter treeView = bookmarkFragment.adapter;

                    if (treeView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }

                    // The row is found with indexOf on the fragment's items list, so the bookmark
                    // must be present there, matched by equals, for the right row to refresh.
                    int position = bookmarkFragment.items.indexOf(bookmark2);
                    treeView.notifyItemChanged(position);

                    dialog2.dismiss();
                }
                break;
        }
    }
}
