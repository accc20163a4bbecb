/*
 * Downloads a filter list into the app's external "filters" directory and then registers it as a
 * subscription on the main thread. The stream copy runs in the caller's coroutine context. The
 * registration step inserts a FilterItem through the DAO, appends it to the fragment's rules and
 * notifies the adapter. If the fragment is detached by then, the file stays written but no record
 * or list entry is made.
 */
package app.browser

import aa.leke.zz.R
import android.webkit.URLUtil
import androidx.appcompat.app.AlertDialog
import app.dao.FilterSubscribeDaoImpl
import app.entity.FilterItem
import app.util3.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.net.URL

internal class FilterFileDownloadJob(
    private val url: String,
    private val fragment: RuleSubscribeFragment,
    private val dialog: AlertDialog
) {
    suspend fun execute() {
        val connection = URL(url).openStream()
        val name = URLUtil.guessFileName(url, url, url)

        // The filter file is stored under its name without the extension
        val file = File(
            fragment.requireContext().getExternalFilesDir("filters"),
            name.substring(0, name.indexOf("."))
        )
        val outputStream = FileOutputStream(file)
        val buf = ByteArray(2048)
        var len: Int
        // Copies in 2048-byte chunks until read returns -1.
        while (connection.read(buf).also { len = it } != -1) {
            outputStream.write(buf, 0, len)
            outputStream.flush()
        }
        outputStream.close()
        connection.close()
        withContext(Dispatchers.Main) {
            // Guards against the fragment detaching during the download, since requireContext
            // would otherwise throw.
            if (fragment.isAdded && fragment.context != null) {
                dialog.dismiss()
                val item =
                    FilterItem(name.substring(0, name.indexOf(".")), url, true)
                item.id = (fragment.dao as FilterSubscribeDaoImpl).insert(item)
                fragment.rules.add(item)
                // Must follow the add, because size - 1 is then the index of the new item.
                fragment.adapter.notifyItemInserted(fragment.rules.size - 1)
                UiUtils.showToastText(
                    fragment.requireContext(),
                    fragment.getString(R.string.toast_added_successfully)
                )
            }
        }
    }
}
