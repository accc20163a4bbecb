/*
 * Renders a PDF file to bitmaps. On the main thread it then dismisses the progress dialog and
 * opens a photo grid of the bitmaps through the local files fragment.
 */
package app.browser

import aa.youhou.utils.Helper
import androidx.appcompat.app.AlertDialog
import app.files.PhotoType
import app.util3.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class OfflineBitmapJob(
    private val files: List<File>,
    private val index: Int,
    private val dialog: AlertDialog,
    private val listener: DownloadManagerFragment.LocalFilesFragment
) {
    suspend fun run() {
        val result = ArrayList<PhotoType>()
        // An exception stops the conversion, but bitmaps already added are kept and still shown.
        // An empty result opens nothing.
        try {
            Helper.pdfToBitmaps(files[index]).forEach {
                result.add(PhotoType(1, null, it, 2))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        withContext(Dispatchers.Main) {
            dialog.dismiss()
            if (result.isNotEmpty()) {
                val view = PhotoGridFragment(result)
                this@OfflineBitmapJob.listener.showDialog(view)
            }
        }
    }
}
