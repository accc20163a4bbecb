/*
 * Renders the PDF file into bitmaps and wraps each one in a PhotoType item. Then, on the main
 * thread, it dismisses the dialog and shows those items in a new PhotoGridFragment.
 */
package app.browser

import aa.youhou.utils.Helper
import androidx.appcompat.app.AlertDialog
import app.files.PhotoType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun importBitmaps(file: File, dialog: AlertDialog, this_: DownloadManagerFragment.DownloadingFragment) {
    val bitmaps = Helper.pdfToBitmaps(file)
    val bitmapItems = bitmaps.map { PhotoType(1, null, it, 2) }.toMutableList()
    withContext(Dispatchers.Main) {
        dialog.dismiss()
        this_.showFragment(PhotoGridFragment(bitmapItems))
    }
}
