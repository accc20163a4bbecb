/*
 * Handles a tap in a dialog list by copying the chosen string, trimmed, to the clipboard as plain
 * text and then showing a copy-success toast. The mode field picks one of three branches, but each
 * branch performs the same steps, so every mode behaves alike. Null or blank entries are ignored
 * without any feedback.
 */
package app.browser

import aa.leke.zz.R
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import app.util3.UiUtils

class ClipboardClickListener(
    private val fragment: RuleSubscribeFragment,
    private val items: List<String?>,
    private val mode: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (this.mode == 0) {
            val context = this.fragment.requireContext()
            val url = this.items[which]
            // The blank check runs before trimming, so only non-blank text reaches the clipboard,
            // and the clip gets no label.
            if (url != null && !url.isBlank()) {
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
                val clipboardManager = context.getSystemService("clipboard") as ClipboardManager
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        null as CharSequence?,
                        url.trim().toString()
                    )
                )
                context.showToastRes(R.string.toast_copy_link_successfully)
                return
            }
            return
        } else if (this.mode != 1) {
            val context2 = this.fragment.requireContext()
            val text = this.items[which]
            if (text != null && !text.isBlank()) {
                val clipboardManager2 =
                    context2.getSystemService("clipboard") as ClipboardManager
                clipboardManager2.setPrimaryClip(
                    ClipData.newPlainText(
                        null as CharSequence?,
                        text.trim().toString()
                    )
                )
                context2.showToastRes(R.string.toast_copy_link_successfully)
                return
            }
            return
        } else {
            val context3 = this.fragment.requireContext()
            val str = this.items[which]
            if (str != null && !str.isBlank()) {
                val clipboard2 = context3.getSystemService("clipboard") as ClipboardManager
                clipboard2.setPrimaryClip(
                    ClipData.newPlainText(
                        null as CharSequence?,
                        str.trim().toString()
                    )
                )
                context3.showToastRes(R.string.toast_copy_link_successfully)
                return
            }
            return
        }
    }
}
