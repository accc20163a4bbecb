/*
 * Downloads one filter subscription in the caller's context. Then, on the main thread, it closes
 * the progress dialog, reports a failed download, saves the item and refreshes its list row.
 */
package app.browser

import aa.leke.zz.R
import androidx.appcompat.app.AlertDialog
import app.dao.FilterSubscribeDaoImpl
import app.entity.FilterItem
import app.util3.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterSubscribeJob(
    private val fragment: RuleSubscribeFragment,
    private val item: FilterItem,
    private val dialog: AlertDialog,
    private val position: Int
) {
    suspend fun run() {
        val downloaded = RuleSubscribeFragment.downloadFilter(fragment, item)
        withContext(Dispatchers.Main) {
            // If the fragment was detached during the download, all UI work is skipped and the
            // dialog stays open.
            if (!fragment.isAdded || fragment.context == null) {
                return@withContext
            }
            dialog.dismiss()
            if (!downloaded) UiUtils.showToastRes(fragment.requireContext(), R.string.toast_download_failed)
            (fragment.dao as FilterSubscribeDaoImpl).update(item)
            fragment.adapter.notifyItemChanged(position)
        }
    }
}
