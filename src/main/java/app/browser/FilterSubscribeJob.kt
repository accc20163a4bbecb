package app.browser

import androidx.appcompat.app.AlertDialog
import app.dao.FilterSubscribeDaoImpl
import app.entity.FilterItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterSubscribeJob(
    private val fragment: RuleSubscribeFragment,
    private val item: FilterItem,
    private val dialog: AlertDialog,
    private val position: Int
) {
    suspend fun run() {
        RuleSubscribeFragment.downloadFilter(fragment, item)
        withContext(Dispatchers.Main) {
            // The download may outlast the fragment; once it is detached, the dialog, DAO and
            // adapter are left untouched.
            if (!fragment.isAdded || fragment.context == null) {
                return@withContext
            }
            dialog.dismiss()
            (fragment.dao as FilterSubscribeDaoImpl).update(item)
            fragment.adapter.notifyItemChanged(position)
        }
    }
}
