/*
 * Copies either the item's name (type 0) or its URL (any other type) to the system clipboard as
 * plain text when the bound view is clicked, then shows a success toast. A null or blank value
 * copies nothing and shows no toast.
 */
package app.browser

import aa.leke.zz.R
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.files.HistoryItem as FileItem
import app.util3.UiUtils

class CopyLinkListener(
    private val fragment: FileManagerFragment,
    private val fileItem: FileItem,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val context = fragment.requireContext()
                // A null or blank name stops the chain here. The value is trimmed before it is
                // copied, so "  a.txt " is copied as "a.txt". The clip label is null.
                fileItem.name?.takeIf { !it.isBlank() }?.let {
                    val cbs =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText(null, it.trim().toString())
                    cbs.setPrimaryClip(clipData)
                    UiUtils.showToastRes(context, R.string.toast_copy_link_successfully)
                }
            }

            else -> {
                // Every type other than 0 takes this branch, negative values included, and the URL
                // is copied with the same blank check and trimming.
                val context = fragment.requireContext()
                fileItem.url?.takeIf { !it.isBlank() }?.let {
                    val cbs =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText(null, it.trim().toString())
                    cbs.setPrimaryClip(clipData)
                    UiUtils.showToastRes(context, R.string.toast_copy_link_successfully)
                }
            }
        }
    }
}
