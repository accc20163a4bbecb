/*
 * Handles long presses for three kinds of host, fixed by the constructor used: an image-save
 * dialog in a web view, sharing crash log text, and copying the file manager's current path. Each
 * helper returns the Boolean that onLongClick passes back, where true tells Android the press was
 * consumed.
 */
package app.listeners

import aa.cc.lee.SearchImageActivity
import aa.leke.zz.R
import aa.youhou.ui.activities.CrashActivity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.browser.FileManagerFragment
import app.util3.UiUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class LongClickActionHandler private constructor(
    private val kind: Int,
    private val target: Any?,
) : View.OnLongClickListener {
    constructor(activity: SearchImageActivity) : this(0, activity)
    constructor(activity: CrashActivity) : this(1, activity)
    constructor(fragment: FileManagerFragment) : this(2, fragment)
    override fun onLongClick(view: View): Boolean {
        return when (kind) {
            0 -> (target as SearchImageActivity).showImageDownloadDialog()
            1 -> shareText(target as CrashActivity)
            else -> copyPathToClipboard(target as FileManagerFragment)
        }
    }

    companion object {
        /**
         * The dialog opens only when the web view's hit test reports an image or an image inside a
         * link, with the image URL taken from the result's extra. For any other hit, the method
         * returns false so the long press is not consumed.
         */
        private fun SearchImageActivity.showImageDownloadDialog(): Boolean {
            val result = webView.hitTestResult
            return when (result.type) {
                WebView.HitTestResult.IMAGE_TYPE,
                WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                    val url = result.extra
                    val dialog: AlertDialog = MaterialAlertDialogBuilder(this).create()
                    val root: View = View.inflate(this, R.layout.dialog_tp, null)
                    dialog.setView(root)
                    dialog.show()

                    val mainImage = root.findViewById<ImageView>(R.id.imageView)
                    val cancelButton = root.findViewById<MaterialButton>(R.id.button1)
                    val ok = root.findViewById<MaterialButton>(R.id.button2)

                    cancelButton.setText(R.string.取消)
                    cancelButton.setBackgroundColor(resources.getColor(R.color.itemBackColor))
                    cancelButton.setTextColor(resources.getColor(R.color.editTextColor))

                    ok.setText(R.string.保存)
                    ok.setBackgroundColor(resources.getColor(R.color.zts))
                    ok.setTextColor(resources.getColor(R.color.white))

                    // Glide first shows a thumbnail at one tenth of full size, then the full
                    // image, and requests it at immediate priority.
                    Glide.with(this)
                        .load(url)
                        .thumbnail(0.1f)
                        .centerCrop()
                        .priority(Priority.IMMEDIATE)
                        .into(mainImage)

                    cancelButton.setOnClickListener(DialogDismissListener(dialog, 14))
                    ok.setOnClickListener(QqBindClickListener(this, dialog, mainImage, url))

                    // The width is set to nine tenths of the screen using integer division. A
                    // 1080-pixel screen gives 1080 / 10 * 9 = 972, and 1085 also gives 972. The
                    // window exists only after show(), which is why this runs after the dialog is
                    // shown.
                    val windowLayout: WindowManager.LayoutParams = dialog.window!!.attributes
                    windowLayout.width = resources.displayMetrics.widthPixels / 10 * 9
                    dialog.window!!.attributes = windowLayout
                    true
                }
                else -> false
            }
        }

        /**
         * Sends the crash log text through the system chooser with an empty title, and always
         * reports the press as consumed.
         */
        private fun shareText(crashActivity: CrashActivity): Boolean {
            val intent = Intent(Intent.ACTION_SEND)
            intent.setType("text/plain")
            intent.putExtra(Intent.EXTRA_TEXT, crashActivity.logText)
            crashActivity.startActivity(Intent.createChooser(intent, ""))
            return true
        }

        /**
         * A null or blank current path still returns true, so the press is consumed without
         * copying. Otherwise the trimmed path is copied; "  /a/b " becomes "/a/b".
         */
        private fun copyPathToClipboard(fragment: FileManagerFragment): Boolean {
            val context = fragment.requireContext()
            val path =
                fragment.currentPath?.ifBlank { null } ?: return true

            val clipboard =
                (context.getSystemService(Context.CLIPBOARD_SERVICE)
                        as ClipboardManager)

            val clip = ClipData.newPlainText(
                null,
                path.trim()
            )
            clipboard.setPrimaryClip(clip)
            UiUtils.showToastRes(context, R.string.toast_copy_link_successfully)
            return true
        }
    }
}
