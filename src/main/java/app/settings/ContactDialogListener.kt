/*
 * Handles a click in a dialog on the about screen, with the constructor's action choosing the
 * behaviour. Action 0 copies a fixed contact address to the clipboard and shows a toast; any other
 * value tries to open a payment deep link and shows a failure toast if that cannot start.
 */
package app.settings

import aa.leke.zz.R
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.util3.showToastRes
import app.util3.showToastText

class ContactDialogListener(private val fragment: AboutSettingsFragment, private val action: Int)
    : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface?, which: Int) {
    val context = fragment.requireContext()
    val content = "contact@mail.example"
    when (action) {
      0 -> {
        // A blank address copies nothing; otherwise the trimmed text is copied.
        if (content.isBlank()) return
        val clipboardManager: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, content.trim()))
        context.showToastRes(R.string.toast_copy_link_successfully)
      }
      else -> {
        try {
          // The Intent has data but no action, and if no app handles the scheme startActivity
          // throws, which the catch turns into a toast.
          fragment.startActivity(Intent().setData(Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode=HTTPS://QR.ALIPAY.COM/PAYMENT_CODE_PLACEHOLDER")))
        }catch (e: Exception) {
          context.showToastText(fragment.getString(R.string.toast_failed_start_alipay))
        }
      }
    }
  }
}
