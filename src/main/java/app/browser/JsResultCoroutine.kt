package app.browser

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import aa.leke.zz.R
import app.util3.UiUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.jsoup.Jsoup

/**
 * Shows a script result that has no task of its own as plain text, with a button to copy it.
 */
fun JsResultCoroutine(value: String, owner: BrowserFragment) {
    if (!owner.isAdded) return
    val text = Jsoup.parse(value.removeSurrounding("\"")).text()
    MaterialAlertDialogBuilder(owner.requireContext())
        .setMessage(text)
        .setPositiveButton(R.string.action_menu_copy) { _, _ ->
            val clipboard = owner.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
            UiUtils.showToastRes(owner.requireContext(), R.string.toast_copy_link_successfully)
        }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
