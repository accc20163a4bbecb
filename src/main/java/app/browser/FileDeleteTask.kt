/*
 * Deletes a listed file through CacheCleaner, then on the main thread drops its list entry,
 * refreshes the row and dismisses the dialog.
 */
package app.browser

import androidx.appcompat.app.AlertDialog
import app.util2.CacheCleaner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class FileDeleteTask(
    private val fragment: FileManagerFragment,
    private val position: Int,
    private val dialog: AlertDialog
) {

    suspend fun run() {
        CacheCleaner.clean(File(fragment.files[position].url))
        withContext(Dispatchers.Main) {
            // The entry is removed before notifyItemRemoved so the adapter's item count matches
            // the change it is told about.
            fragment.files.removeAt(position)
            fragment.adapter.notifyItemRemoved(position)
            dialog.dismiss()
        }
    }

}
