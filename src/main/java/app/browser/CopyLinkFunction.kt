/*
 * Implements the "copy path" item as a function object that the popup calls with the clicked item
 * id. The tab position is fixed when the object is built, so the path is read from breadcrumbs
 * only at click time.
 */
package app.browser

import aa.leke.zz.R
import android.content.ClipboardManager
import android.content.Context
import app.listeners.ClipboardUtil

/**
 * Item of the popup a long press on a path tab of the file manager opens: copies the full path of
 * the tab at position, then closes the popup.
 */
class CopyLinkFunction(
    private val fragment: FileManagerFragment,
    private val position: Int
) : (Int) -> Unit {
    /**
     * The id argument is ignored; the action depends only on the position.
     */
    override fun invoke(id: Int) {
        val context = fragment.requireContext()
        val path = fragment.breadcrumbs[position].value
        // A null or empty path copies nothing, but the popup below still closes.
        if (!path.isNullOrEmpty()) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            ClipboardUtil.copyToClipboard(path, null, clipboard, context, R.string.toast_copy_link_successfully)
        }
        // popupMenu may be null, and then nothing is dismissed.
        fragment.popupMenu?.dismiss()
    }
}
