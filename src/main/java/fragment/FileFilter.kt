/*
 * Runs the search on the calling coroutine's dispatcher and does all view work on Main. There it
 * stops the refresh spinner, then either replaces the list contents and redraws, or shows a toast
 * when nothing matched.
 */
package fragment

import app.browser.FileManagerFragment
import app.util2.DeviceStats as FileUtils
import app.util3.UiUtils
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * "File type" filter of the file manager: lists the files of the current directory whose MIME
 * type contains types[index], then shows them on the main thread like a search result.
 */
suspend fun FileManagerFragment.loadFiles(types: List<*>, index: Int) {
    // currentPath must be set, because the !! throws NullPointerException on null; types[index]
    // must be a String, or the cast fails.
    val data = FileUtils.searchFiles(File(currentPath!!), types[index] as String, true)
    withContext(Dispatchers.Main) {
        (binding?.runButton as SwipeRefreshLayout?)?.isRefreshing = false
        // An empty result leaves the previous list on screen unchanged.
        if (data.isNotEmpty()) {
            files.clear()
            files.addAll(data)
            adapter.notifyDataSetChanged()
        } else {
            UiUtils.showToastText(requireContext(), "无结果")
        }
    }
}
