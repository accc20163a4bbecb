/*
 * Queries the apps that can handle a given intent and loads them into a shared list and adapter.
 * The caller chooses the dispatcher for the query, because run only switches to the main thread
 * for the UI updates. The progress bar is hidden whatever the result.
 */
package app.share

import aa.youhou.utils.Helper
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import app.files.AppInfo
import app.share.ShareDialogFragment.ShareTargetAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareQueryJob(private val target: ShareDialogFragment, private val intent: Intent, private val progressBar: ProgressBar, private val items: MutableList<AppInfo>, private val adapter: ShareTargetAdapter) {

    suspend fun run() {
        val list = Helper.getShareIntentList(target.requireContext(), intent)
        withContext(Dispatchers.Main) {
            progressBar.visibility = View.GONE
            // An empty result keeps the previously shown items in place instead of clearing them.
            if (list.isNotEmpty()) {
                items.clear()
                items.addAll(list)
                adapter.notifyDataSetChanged()
            }
        }
    }

}
