/*
 * Handles the popup menu for one local file row, acting on the file, its list entry and its
 * adapter position. Item 0 deletes, 1 asks to clear everything, 2 renames and 3 copies the path.
 * The dialogs hand their work to DialogClickListener and RenameFileClickListener, so nothing
 * changes until the user confirms.
 */
package app.browser

import aa.leke.zz.R
import android.content.ClipboardManager
import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.adapter.GenericListAdapter
import app.listeners.ClipboardUtil
import app.ui2.DialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import java.io.File

internal class FileMenuItemListener(private val file: File, private val listItems: MutableList<Any?>, private val position: Int, private val adapter: GenericListAdapter<*>, private val owner: DownloadManagerFragment.LocalFilesFragment): PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            0 -> {
                // The file is deleted from disk only if it exists as a regular file, but the row
                // is removed either way; position must still index listItems.
                if (file.isFile && file.exists()) {
                    file.delete()
                }
                listItems.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
            1 -> {
                val builder = MaterialAlertDialogBuilder(owner.requireContext())
                // message
                builder.setMessage(owner.getString(R.string.dialog_title_are_all_clear))
                builder.setPositiveButton(android.R.string.ok, DialogClickListener(owner, listItems, adapter)).create().show()
            }
            2 -> {
                val builder = MaterialAlertDialogBuilder(owner.requireContext())
                // title
                builder.setTitle(owner.getString(R.string.action_menu_rename))
                val view = View.inflate(owner.requireContext(), R.layout.dialog_edit, null)
                val v = view.findViewById<TextInputEditText>(R.id.dialog_edit_input)
                v.setText(file.name)
                // custom view
                builder.setView(view)
                // The input starts with the current name, and the rename listener gets the field,
                // file and position to apply the edited text.
                builder.setPositiveButton(android.R.string.ok, RenameFileClickListener(v, owner, file, adapter, position))
                builder.setNegativeButton(android.R.string.cancel, null)
                builder.create().show()
            }
            3 -> {
                val context = owner.requireContext()
                val url = file.absolutePath
                // A blank path returns early without copying, while still consuming the click.
                if (url.isNullOrBlank()) {
                    return true
                }
                val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                ClipboardUtil.copyToClipboard(url, null, clipboardManager, context, R.string.toast_copy_link_successfully)
            }
        }
        // Every id, including unknown ones, reports the click as handled.
        return true
    }
}
