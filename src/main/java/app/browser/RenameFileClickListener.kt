/*
 * Handles the OK button of a rename dialog. It takes the trimmed text from the input field, builds
 * a sibling File with that name, and calls renameTo. On success the file manager relists its
 * current folder, while any other owner has the adapter's item at position replaced with the new
 * File and that row redrawn. A name already taken or a failed rename shows a toast and changes
 * nothing.
 */
package app.browser

import aa.leke.zz.R
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.adapter.GenericListAdapter
import app.util3.UiUtils
import com.google.android.material.textfield.TextInputEditText
import java.io.File

/**
 * OK of the rename dialog of the local files list and of the file manager: renames file to the
 * name typed in input, in the same folder, and puts the renamed file into the row at position
 * (the file manager lists its folder again).
 */
class RenameFileClickListener(
    private val input: TextInputEditText,
    private val owner: Fragment,
    private val file: File,
    private val adapter: GenericListAdapter<*>?,
    private val position: Int
) : DialogInterface.OnClickListener {
    /**
     * This constructor passes a null adapter; the FileManagerFragment branch in onClick returns
     * before the adapter is touched, so the adapter may be null only when owner is a
     * FileManagerFragment.
     */
    constructor(input: TextInputEditText, owner: FileManagerFragment, position: Int) :
        this(input, owner, File(owner.files[position].url), null, position)

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Surrounding spaces are dropped, so "  notes.txt " renames to "notes.txt".
        val name = input.text.toString().trim()
        // An empty field or the unchanged name does nothing at all, with no toast; the dialog
        // still closes as for any button.
        if (name.isEmpty() || name == file.name) {
            return
        }
        // parentFile keeps the new name in the same folder; the typed name is not checked for
        // separators.
        val target = File(file.parentFile, name)
        // An existing target is refused before renameTo is tried, so no existing file is
        // overwritten.
        if (target.exists()) {
            UiUtils.showToastRes(owner.requireContext(), R.string.toast_already_exist)
        } else if (file.renameTo(target)) {
            if (owner is FileManagerFragment) {
                owner.navigateTo(owner.currentPath)
                return
            }
            @Suppress("UNCHECKED_CAST")
            (adapter!!.items as MutableList<Any?>)[position] = target
            // Only the one row is rebound, with the new File supplying its name.
            adapter.notifyItemChanged(position)
        } else {
            UiUtils.showToastRes(owner.requireContext(), R.string.toast_failed)
        }
    }
}
