/*
 * Imports bookmarks from a content URI and then reports the outcome on the main thread. execute
 * opens the URI through the fragment's ContentResolver and passes the stream to
 * BackupManager2.importBookmarks, storing the returned text in the shared Ref holder. It then
 * switches to Dispatchers.Main and runs BookmarkImportResultCoroutine, which reads that same
 * holder, dismisses the dialog and shows either a failure toast or the text.
 */
package app.browser

import aa.leke.zz.R
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.backup.BackupManager2
import app.util3.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class BookmarkImportCoroutine(
    private val fragment: BookmarkFragment,
    private val uri: Uri,
    private val resultText: Ref.ObjectRef<String?>,
    private val dialog: AlertDialog
) {
    suspend fun execute() {
        try {
            // If the fragment has no context or no resolver, execute returns before the
            // main-thread step runs.
            val context = fragment.context ?: return
            val contentResolver = context.contentResolver ?: return
            contentResolver.openInputStream(uri)?.use { stream ->
                resultText.element = BackupManager2.importBookmarks(fragment.requireContext(), stream)
            }
        } catch (e: Exception) {
            // Failures are only logged, and resultText keeps whatever value it had before.
            e.printStackTrace()
        }
        withContext(Dispatchers.Main) {
            BookmarkImportResultCoroutine(dialog, resultText, fragment).execute()
        }
    }

    class BookmarkImportResultCoroutine(
        private val dialog: AlertDialog,
        private val resultText: Ref.ObjectRef<String?>,
        private val fragment: BookmarkFragment
    ) {
        suspend fun execute() {
            dialog.dismiss()
            val text = resultText.element
            // Null and empty results both count as a failed import.
            if (text == null || text.isEmpty()) {
                UiUtils.showToastRes(fragment.requireContext(), R.string.toast_import_bookmarks_failed)
            } else {
                fragment.navigateTo("/root")
                UiUtils.showLongToast(fragment.requireContext(), resultText.element.toString())
            }
        }
    }
}
