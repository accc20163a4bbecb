/*
 * Applies one action to a string value when a dialog item is clicked; the clicked position is
 * ignored and only the action code matters. The value goes to the fragment as LOAD through
 * openUrl(value, true, null), as LOAD_URL through loadUrl(value, false), or as OPEN_URL through
 * openUrl(value). COPY_LINK, COPY_VALUE and any unknown code all do the same thing: they copy the
 * trimmed value to the clipboard and show the copy-link toast.
 */
package app.browser

import aa.leke.zz.R
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import app.util3.UiUtils

class ValueActionClickListener(
    private val browserFragment: BrowserFragment,
    private val value: String?,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            LOAD -> {
                browserFragment.openUrl(value, true, null)
            }
            COPY_LINK -> {
                val context = browserFragment.requireContext()
                // A null or blank value copies nothing and shows no toast.
                if (value == null || value.isBlank()) {
                    return
                }
                val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip has a null label and the value with outer spaces trimmed, so " abc " is
                // copied as "abc".
                val clip = ClipData.newPlainText(null, value.trim())
                clipboardManager.setPrimaryClip(clip)
                UiUtils.showToastRes(context, R.string.toast_copy_link_successfully)
            }
            COPY_VALUE -> {
                val fragment = browserFragment.requireContext()
                if (value != null && !value.isBlank()) {
                    val clipboardManager = fragment.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val url = ClipData.newPlainText(null, value.trim())
                    clipboardManager.setPrimaryClip(url)
                    UiUtils.showToastRes(fragment, R.string.toast_copy_link_successfully)
                }
            }
            LOAD_URL -> browserFragment.loadUrl(value, false)
            OPEN_URL -> browserFragment.openUrl(value)
            else -> {
                // Any code not listed above also copies the value, the same way COPY_LINK does.
                val fragment = browserFragment.requireContext()
                if (value == null || value.isBlank()) {
                    return
                }
                val clipboardManager = fragment.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(null, value.trim())
                clipboardManager.setPrimaryClip(clip)
                UiUtils.showToastRes(fragment, R.string.toast_copy_link_successfully)
            }
        }
    }

    companion object {
        private const val LOAD = 0
        private const val COPY_LINK = 1
        private const val COPY_VALUE = 2
        private const val LOAD_URL = 3
        private const val OPEN_URL = 4
    }
}
