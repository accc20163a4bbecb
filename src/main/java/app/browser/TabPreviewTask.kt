/*
 * Refreshes tab preview bitmaps. The current tab is always recaptured, and other tabs only when
 * they have no preview yet. Captures run on the caller's dispatcher, while each bitmap is stored
 * and its row refreshed on the main thread.
 */
package app.browser

import android.graphics.Bitmap
import android.view.View
import app.browser3.WebTabManager
import app.util2.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TabPreviewTask(private val browser: BrowserFragment) {

    suspend fun run() {
        for ((index, tab) in WebTabManager.tabs.withIndex()) {
            if (WebTabManager.INSTANCE.currentTabIndex == index) {
                // RGB_565 stores two bytes per pixel and keeps no alpha.
                val bitmap = ViewUtils.captureView(tab as View, Bitmap.Config.RGB_565)
                withContext(Dispatchers.Main) {
                    tab.preview = bitmap
                    browser.binding?.recyclerView?.adapter?.notifyItemChanged(index)
                }
                continue
            }
            if (tab.preview != null) continue
            val bitmap = ViewUtils.captureView(tab as View, Bitmap.Config.RGB_565)
            withContext(Dispatchers.Main) {
                tab.preview = bitmap
                browser.binding?.recyclerView?.adapter?.notifyItemChanged(index)
            }
        }
    }

}
