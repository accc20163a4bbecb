/*
 * Exports a backup on an IO coroutine. It writes the checked backup items into a temporary zip in
 * the app's external Downloads directory, copies that zip into the document at sourceUri, and
 * deletes the temporary file. On the main thread it then dismisses the loading dialog and shows a
 * toast. The toast text goes through resultState, which holds either the success string or the
 * exception's text. start launches invoke in the fragment's lifecycle scope.
 */
package app.settings

import aa.leke.zz.R
import android.net.Uri
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import app.backup.BackupManager
import app.util3.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

class BackupExportTask(
    private val fragment: GeneralSettingsFragment,
    private val sourceUri: Uri,
    private val resultState: Ref.ObjectRef<String>,
    private val loadingDialog: AlertDialog,
) {
    suspend fun invoke() {
        try {
            val tmpFile = File(fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MilkBrowser.zip")
            BackupManager.backup(fragment.requireContext(), tmpFile, fragment.backupItemsChecked)
            // If openOutputStream returns null, nothing is copied, yet the temp file is still
            // deleted and the success message is still set.
            fragment.context?.contentResolver?.openOutputStream(sourceUri)?.use { outputStream ->
                tmpFile.inputStream().channel.use { inCh ->
                    (outputStream as FileOutputStream).channel.use { outCh ->
                        inCh.transferTo(0, inCh.size(), outCh)
                    }
                }
            }
            tmpFile.delete()
            resultState.element = fragment.getString(R.string.toast_successful)
        } catch (error: Exception) {
            resultState.element = error.toString()
        }

        withContext(Dispatchers.Main) {
            loadingDialog.dismiss()
            UiUtils.showLongToast(fragment.requireContext(), resultState.element)
        }
    }

    /** Runs invoke on the IO dispatcher in the fragment's lifecycle scope; the form Java callers use. */
    fun start() = UiUtils.lifecycleScope(fragment).launch(Dispatchers.IO) { invoke() }
}
