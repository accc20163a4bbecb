/*
 * Turns a PDF into page bitmaps and wraps each in a PhotoType. On the main thread it then closes
 * the waiting dialog and opens PhotoGridFragment with those pages.
 */
package app.browser

import androidx.appcompat.app.AlertDialog
import aa.youhou.utils.Helper
import app.files.HistoryItem as FileItem
import app.files.PhotoType
import app.util3.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class FilePreviewLoadTask(
    private val info: FileItem,
    private val dialog: AlertDialog,
    private val fragment: FileManagerFragment
) {

    suspend fun run() {
        // Conversion runs on whatever dispatcher calls run; only the dialog and fragment steps
        // switch to Main.
        val bitmapList = Helper.pdfToBitmaps(File(info.url))
        val photos = bitmapList.map {
            PhotoType(1, null, it, 2)
        }.toMutableList()
        withContext(Dispatchers.Main){
            dialog.dismiss()
            ScreenUtils.showDialog(fragment,PhotoGridFragment(photos))
        }
    }

}
