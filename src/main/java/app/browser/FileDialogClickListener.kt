/*
 * Handles the confirm button of the file manager's input dialogs, where the action code chooses
 * between creating an empty file, creating a directory, or jumping to a typed path. Each branch
 * reads the trimmed input. On a problem it sets an error on the TextInputLayout and leaves the
 * dialog open. On success it refreshes FileManagerFragment through navigateTo and dismisses the
 * dialog, and the create branches also hide the keyboard first.
 */
package app.browser

import aa.leke.zz.R
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.io.IOException

class FileDialogClickListener(
    private val input: TextInputEditText,
    private val owner: FileManagerFragment,
    private val layout: TextInputLayout,
    private val dialog: AlertDialog,
    private val action: Int
) : View.OnClickListener {
    /**
     * Takes layout before owner, the reverse of the primary constructor, and always uses ON_GO.
     */
    constructor(
        input: TextInputEditText,
        layout: TextInputLayout,
        owner: FileManagerFragment,
        dialog: AlertDialog
    ) : this(input, owner, layout, dialog, ON_GO)

    override fun onClick(view: View) {
        when (action) {
            ON_CREATE -> {
                val fileName = input.text.toString().trim()
                val file = File(owner.currentPath, fileName)
                // An empty name and an existing file both reach the else branch, so both show the
                // already-exists message.
                if (!fileName.isEmpty() && !file.exists()) {
                    input.clearFocus()
                    val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(input.windowToken, 0)
                    try {
                        file.createNewFile()
                    } catch (e: IOException) {
                        layout.error = owner.getString(R.string.toast_failed)
                        // Returning here keeps the dialog open with the error, so the name can be
                        // edited and submitted again.
                        return
                    }
                    owner.navigateTo(owner.currentPath)
                    dialog.dismiss()
                } else {
                    layout.error = owner.getString(R.string.toast_already_exist)
                }
            }
            ON_MAKE_DIRECTORY -> {
                val directoryName = input.text.toString().trim()
                val directory = File(owner.currentPath, directoryName)
                if (!directoryName.isEmpty() && !directory.exists()) {
                    input.clearFocus()
                    val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(input.windowToken, 0)
                    // mkdirs creates any missing parents, so the name "a/b" creates two levels
                    // under currentPath. Its boolean result is not checked.
                    directory.mkdirs()
                    owner.navigateTo(owner.currentPath)
                    dialog.dismiss()
                } else {
                    layout.error = owner.getString(R.string.toast_already_exist)
                }
            }
            else -> {
                val path = input.text.toString().trim()
                if (path.isEmpty()) {
                    layout.error = owner.getString(R.string.toast_fill_in_correctly)
                } else {
                    var target: String = path
                    // canExecute is true for a directory that can be entered. It is false for a
                    // plain file such as /sdcard/a.txt and for a path that does not exist, so
                    // navigation moves to /sdcard instead. A path with no parent, such as "docs",
                    // is kept as typed.
                    if (!File(target).canExecute()) {
                        target = File(target).parent ?: target
                    }
                    owner.navigateTo(target)
                    dialog.dismiss()
                }
            }
        }
    }

    companion object {
        private const val ON_CREATE = 0
        private const val ON_MAKE_DIRECTORY = 1
        private const val ON_GO = 2
    }
}
