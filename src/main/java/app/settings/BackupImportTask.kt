/*
 * Restores a backup on an IO coroutine. It copies the document at sourceUri into a temporary zip
 * in the app's external Downloads directory and passes that file to BackupManager.restore. On the
 * main thread it dismisses the loading dialog and shows the returned string, or the exception's
 * text, in a dialog. The finally block removes the temporary file whether the restore succeeds or
 * throws. start launches invoke in the fragment's lifecycle scope.
 */
package app.settings

import android.net.Uri
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import app.backup.BackupManager
import app.util3.UiUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import kotlin.jvm.internal.Ref

class BackupImportTask(
    private val fragment: GeneralSettingsFragment,
    private val resultState: Ref.ObjectRef<String>,
    private val sourceUri: Uri,
    private val loadingDialog: AlertDialog,
) {
    suspend fun invoke() {
        val tmpFile = File(fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MilkBrowser.zip")

        // data is the value of the try expression: restore's result on success and
        // error.toString() on failure. The finally block deletes the file but does not change that
        // value.
        val data = try {
            fragment.context?.contentResolver?.openInputStream(sourceUri)?.use { inputStream ->
                (inputStream as FileInputStream).channel.use { inCh ->
                    tmpFile.outputStream().channel.use { outCh ->
                        inCh.transferTo(0, inCh.size(), outCh)
                    }
                }
            }

            val resultString = BackupManager.restore(fragment.requireContext(), tmpFile)
            resultString
        } catch (error: Exception) {
            error.toString()
        } finally {
            tmpFile.delete()
        }
        resultState.element = data

        withContext(Dispatchers.Main) {
            loadingDialog.dismiss()
            MaterialAlertDialogBuilder(fragment.requireContext()).setMessage(resultState.element).show()
        }
    }

    /** Runs invoke on the IO dispatcher in the fragment's lifecycle scope; the form Java callers use. */
    fun start() = UiUtils.lifecycleScope(fragment).launch(Dispatchers.IO) { invoke() }
}
