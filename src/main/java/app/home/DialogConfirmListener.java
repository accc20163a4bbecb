/*
 * Validates and saves the add/edit dialogs when OK is pressed. onClick trims both fields, rejects
 * empty content where it is required and defaults the title to the content. saveEngine or
 * saveShortcut then updates the list's data, its database row and the adapter before the dialog is
 * dismissed. kind, set by whichever constructor ran, chooses the path, and only the matching one
 * of engineList and grid is non-null.
 */
package app.home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import aa.leke.zz.R;
import aa.youhou.model.home.view.GridRecyclerView;
import aa.youhou.utils.Helper;
import app.browser.AgentEngineListFragment;
import app.model.EngineEntry;
import app.model.FileItem;

/**
 * OK button of the add/edit dialogs that must not close on an invalid entry: kind 0 saves a user
 * agent or search engine of AgentEngineListFragment, kind 1 a home-grid shortcut of
 * GridRecyclerView. An empty content/URL field shows an error and keeps the dialog open.
 */
public final class DialogConfirmListener implements View.OnClickListener {
    /**
     * 0 from the engine constructor and 1 from the shortcut constructor; it never changes after
     * construction.
     */
    public final int kind;
    public final TextInputEditText titleInput;
    public final TextInputEditText contentInput;
    public final TextInputLayout contentLayout;
    public final boolean isEdit;
    /**
     * Index into engineList.entries or grid.items, read only when isEdit is true.
     */
    public final int position;
    public final AlertDialog dialog;
    public final AgentEngineListFragment engineList;
    public final GridRecyclerView grid;

    public DialogConfirmListener(TextInputEditText titleInput, TextInputEditText contentInput, TextInputLayout contentLayout,
                                 AgentEngineListFragment engineList, boolean isEdit, int position, AlertDialog dialog) {
        this.kind = 0;
        this.titleInput = titleInput;
        this.contentInput = contentInput;
        this.contentLayout = contentLayout;
        this.engineList = engineList;
        this.isEdit = isEdit;
        this.position = position;
        this.dialog = dialog;
        this.grid = null;
    }

    /**
     * The argument order differs from the engine constructor: the index comes before the dialog,
     * and the URL layout comes last.
     */
    public DialogConfirmListener(TextInputEditText titleInput, TextInputEditText urlInput, boolean isEdit,
                                 GridRecyclerView grid, int index, AlertDialog dialog, TextInputLayout urlLayout) {
        this.kind = 1;
        this.titleInput = titleInput;
        this.contentInput = urlInput;
        this.contentLayout = urlLayout;
        this.grid = grid;
        this.isEdit = isEdit;
        this.position = index;
        this.dialog = dialog;
        this.engineList = null;
    }

    @Override
    public void onClick(View view) {
        String title = String.valueOf(titleInput.getText()).trim();
        // trim makes whitespace-only input count as empty.
        String content = String.valueOf(contentInput.getText()).trim();
        // A shortcut whose URL field is hidden keeps its URL.
        boolean needsContent = kind == 0 || contentLayout.getVisibility() == View.VISIBLE;
        if (needsContent && content.isEmpty()) {
            contentLayout.setError(view.getContext().getString(R.string.toast_input_empty));
            return;
        }
        if (title.isEmpty()) {
            title = content;
        }
        if (kind == 0) {
            saveEngine(title, content);
        } else {
            saveShortcut(title, content);
        }
        dialog.dismiss();
    }

    private void saveEngine(String title, String content) {
        AgentEngineListFragment fragment = engineList;
        if (isEdit) {
            // Edits the existing entry in place, writes it through the DAO, then redraws just that
            // row.
            EngineEntry entry = fragment.entries.get(position);
            entry.title = title;
            entry.url = content;
            fragment.dao.update(entry);
            fragment.adapter.notifyItemChanged(position);
        } else {
            EngineEntry entry = new EngineEntry(fragment.params_isUserAgent, title, content, false);
            // The id returned by insert is kept so later edits update this row. The entry is
            // appended, so the new row's index is size - 1.
            entry.id = fragment.dao.insert(entry);
            fragment.entries.add(entry);
            fragment.adapter.notifyItemInserted(fragment.entries.size() - 1);
        }
    }

    private void saveShortcut(String title, String url) {
        GridRecyclerView gRV = grid;
        if (isEdit) {
            FileItem item = gRV.items.get(position);
            item.title = title;
            // Same visibility rule as onClick: a hidden URL field leaves the stored URL untouched.
            if (contentLayout.getVisibility() == View.VISIBLE) {
                item.url = url;
            }
            // The icon chosen in the dialog's icon area is stored as a data URI.
            if (gRV.iconImageView != null) {
                Drawable drawable = gRV.iconImageView.getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    String icon = Helper.INSTANCE.bitmapToDataUrl(bitmap);
                    if (icon != null) {
                        item.icon = icon;
                    }
                }
            }
            gRV.itemDao.update(item);
            gRV.adapter.notifyItemChanged(position);
        } else {
            // Passes the current item count, which is the index the new item takes when appended
            // below, and places it under GridRecyclerView.rootPath.
            FileItem item = new FileItem(title, url, null, gRV.items.size(), false, GridRecyclerView.rootPath);
            item.id = gRV.itemDao.insert(item);
            gRV.items.add(item);
            gRV.adapter.notifyItemInserted(gRV.items.size() - 1);
        }
    }
}
