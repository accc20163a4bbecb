/*
 * Handles a pick from a web page's long-press menu by matching the chosen label against string
 * resources and running the matching action. Most actions read the url, src or title entries of
 * the extras Bundle; download and share read the WebView hit test result instead. Image fetching
 * blocks, so it runs in an IO coroutine on the fragment's lifecycleScope and switches to Main for
 * dialogs, toasts and choosers. Several actions run script or touch events on the current tab from
 * WebTabManager, cast to WebViewManagerView.
 */
package app.browser

import aa.leke.zz.R
import aa.youhou.webkit.WebViewManagerView
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.core.app.ShareCompat
import app.browser2.ScriptRunnable
import app.browser3.WebTabManager
import app.home.ActionClickListener
import app.listeners.ClipboardUtil
import app.share.AdGuardFragment
import app.ui.widget.LoadingDialogFragment
import app.util3.ScreenUtils as AppUtils
import app.util.BitmapUtils
import androidx.lifecycle.lifecycleScope
import app.util2.BitmapQrDecoder
import app.util2.DownloadHelper
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * items must be the same list, in the same order, that the dialog shows, because onClick indexes
 * it by the clicked position.
 */
class LongPressMenuClickListener(
    private val items: List<String>,
    private val fragment: BrowserFragment,
    private val extras: Bundle,
    private val hitTestResult: WebView.HitTestResult
) : DialogInterface.OnClickListener {
    /**
     * Holds the last extra read by a branch. Each click that reads one overwrites it, and the QR
     * scan coroutine reads it again later.
     */
    var url: String? = null

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Labels are compared with localized string resources, so a label that equals none of them
        // does nothing.
        val item = items[which]
        if (item == fragment.getString(R.string.new_tab_open)) {
            // The link URL comes first and the image src is the fallback, so long-pressing a plain
            // image still opens it. If both are missing, openTab receives null.
            url = extras.getString("url")
            if (url == null) {
                url = extras.getString("src")
            }
            fragment.openTab(url)
        } else if (item == fragment.getString(R.string.background_open)) {
            url = extras.getString("url")
            if (url == null) {
                url = extras.getString("src")
            }
            // The URL lookup is the same as above; only the extra arguments passed to openTab
            // differ from the new-tab branch.
            fragment.openTab(url, false, null)
        } else if (item == fragment.getString(R.string.copy_link)) {
            url = extras.getString("url")
            if (url != null) {
                val context = fragment.requireContext()
                val text = url!!
                // Blank text is skipped, so no copy call is made and no toast appears.
                if (!text.isBlank()) {
                    val clipboardManager = context.getSystemService("clipboard") as ClipboardManager
                    ClipboardUtil.copyToClipboard(text, null, clipboardManager, context, R.string.toast_copy_link_successfully)
                }
            }
        } else if (item == fragment.getString(R.string.copy_text)) {
            url = extras.getString("title")
            if (url != null) {
                val context = fragment.requireContext()
                val text = url!!
                if (!text.isBlank()) {
                    val clipboardManager = context.getSystemService("clipboard") as ClipboardManager
                    ClipboardUtil.copyToClipboard(text, null, clipboardManager, context, R.string.toast_copy_link_successfully)
                }
            }
        } else if (item == fragment.getString(R.string.copy_image_url)) {
            url = extras.getString("src")
            if (url != null) {
                val context = fragment.requireContext()
                val text = url!!
                if (!text.isBlank()) {
                    val clipboardManager = context.getSystemService("clipboard") as ClipboardManager
                    ClipboardUtil.copyToClipboard(text, null, clipboardManager, context, R.string.toast_copy_link_successfully)
                }
            }
        } else if (item == fragment.getString(R.string.open_image)) {
            fragment.openTab(extras.getString("src"))
        } else if (item == fragment.getString(R.string.image_search)) {
            val context = fragment.requireContext()
            val builder = MaterialAlertDialogBuilder(context)
            // These eleven labels are only displayed here; ActionClickListener gets the same
            // extras and handles the chosen index.
            val engines = arrayOf("搜狗", "搜狗2", "百度", "360", "Google", "Yandex", "Saucenao", "Iqdb", "Ascii2d", "Tineye", "Bing")
            val actionClickListener = ActionClickListener(extras, fragment)
            builder.setItems(engines, actionClickListener)
            builder.create().show()
        } else if (item == fragment.getString(R.string.download_link)) {
            val mimeType = if (hitTestResult.type != 5 && hitTestResult.type != 8) "text/html" else "image/*"
            val extra = hitTestResult.extra!!
            if (extra.startsWith("blob:")) {
                // blob: URLs are only readable inside the page, so the download is started by script
                val current = (WebTabManager.currentTab as WebViewManagerView).current
                val context = fragment.requireContext()
                current.evaluateJavascript(AppUtils.createBlobScript(context, hitTestResult.extra!!), null)
            } else {
                val context = fragment.requireContext()
                DownloadHelper.showDownloadDialog(context, hitTestResult.extra!!, mimeType = mimeType)
            }
        } else if (item == fragment.getString(R.string.share_link)) {
            // This uses the same type test as the download branch. Other types share the link text
            // through a plain-text chooser titled with the link, while types 5 and 8 fetch the
            // image and share it as a file.
            if (hitTestResult.type != 5 && hitTestResult.type != 8) {
                val context = fragment.requireContext()
                val extra = hitTestResult.extra
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                intent.putExtra("android.intent.extra.TEXT", extra)
                context.startActivity(Intent.createChooser(intent, extra))
            } else {
                var filename = URLUtil.guessFileName(hitTestResult.extra, null, "image/*")
                // A guessed name ending in bin gets a png extension instead. For example,
                // photo.bin keeps photo. and becomes photo.png, while a name with no dot, such as
                // abin, becomes abinpng.
                if (filename.endsWith("bin")) {
                    val baseName = if (filename.contains(".")) {
                        filename.substring(0, filename.lastIndexOf(".") + 1)
                    } else {
                        filename
                    }
                    filename = baseName
                    filename = baseName + "png"
                }
                val message = fragment.getString(R.string.toast_wait_a_minute)
                val loadingDialog = LoadingDialogFragment(message, false, 0, 6).showDialog(fragment.requireContext())
                // Glide's submit().get() blocks until the image loads, which is why the fetch runs
                // on the IO dispatcher. Any load error is turned into a null bitmap.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    val bitmap: Bitmap? = try {
                        Glide.with(fragment.requireContext()).asBitmap().load(hitTestResult.extra).submit().get()
                    } catch (e: Exception) {
                        null
                    }
                    // If the load fails, the loading dialog is closed and nothing is shared.
                    if (bitmap == null) {
                        withContext(Dispatchers.Main) { loadingDialog.dismiss() }
                    }
                    if (bitmap != null) {
                        // The bitmap is written into the app cache directory under the adjusted
                        // filename, still on the IO dispatcher, before switching to Main.
                        val file = File(fragment.requireContext().cacheDir, filename)
                        BitmapUtils.saveToFile(bitmap, file)
                        withContext(Dispatchers.Main) {
                            loadingDialog.dismiss()
                            val context = fragment.requireContext()
                            try {
                                val mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                                val shareType = mimeTypeFromExtension ?: "*/*"
                                val builder = ShareCompat.IntentBuilder(context)
                                builder.setType(shareType)
                                // Errors while building or starting the chooser are only printed.
                                val uri = AppUtils.getUriForFile(file, context)
                                builder.setStream(uri)
                                builder.startChooser()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        } else if (item == fragment.getString(R.string.qrcode_scan)) {
            url = extras.getString("src")
            if (url != null) {
                // The image loads on IO, and decoding plus the toast or dialog run on Main. A
                // failed load passes a null bitmap to decodeQr.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    val bitmap: Bitmap? = try {
                        Glide.with(fragment.requireContext()).asBitmap().load(url).submit().get()
                    } catch (e: Exception) {
                        null
                    }
                    withContext(Dispatchers.Main) {
                        val result = BitmapQrDecoder.decodeQr(bitmap)
                        // A null or empty result shows a not-detected toast. Otherwise the decoded
                        // text is shown with search and copy buttons, and both pass it to
                        // ValueActionClickListener.
                        if (result.isNullOrEmpty()) {
                            val context = fragment.requireContext()
                            ResourceToast.showStringResource(fragment, R.string.toast_qr_code_not_detected,
                                "getString(R.string.toast_qr_code_not_detected)", context)
                        } else {
                            val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                            builder.setTitle(fragment.getString(R.string.dialog_title_scan_info))
                            builder.setMessage(result)
                            builder.setPositiveButton(fragment.getString(R.string.action_menu_search), ValueActionClickListener(fragment, result, 4))
                            builder.setNegativeButton(fragment.getString(R.string.action_menu_copy), ValueActionClickListener(fragment, result, 5))
                            builder.create().show()
                        }
                    }
                }
            }
        } else if (item == fragment.getString(R.string.free_copy)) {
            val current = (WebTabManager.currentTab as WebViewManagerView).current
            // Move every link's href into rel so a long press selects the text instead of opening the link
            current.evaluateJavascript("var arr=document.getElementsByTagName('a');for(var i=0;i <arr.length;i++){ arr[i].setAttribute('rel',arr[i].href);arr[i].removeAttribute('href');}", null)
            // Down time and event time are both taken now, and the one synthesized down event is
            // placed at current.lastTouchPoint, so a press starts at that point.
            val downTime = SystemClock.uptimeMillis()
            val eventTime = SystemClock.uptimeMillis()
            val lastTouchPoint = current.lastTouchPoint
            val eventDown = MotionEvent.obtain(downTime, eventTime, 0, lastTouchPoint.x, lastTouchPoint.y, 0)
            current.onTouchEvent(eventDown)
            // The event is recycled after onTouchEvent has handled it. ScriptRunnable with
            // argument 1 then runs on the same WebView one second later.
            eventDown.recycle()
            current.postDelayed(ScriptRunnable(current, 1), 1000L)
        } else if (item == fragment.getString(R.string.adguard)) {
            hitTestResult.type
            val current = (WebTabManager.currentTab as WebViewManagerView).current
            val adGuardFragment = AdGuardFragment(current, true)
            // The fragment is added over android.R.id.content and put on the back stack, so Back
            // removes it. With no activity attached, nothing is shown.
            val transaction = fragment.activity?.supportFragmentManager?.beginTransaction()
            if (transaction != null) {
                transaction.add(android.R.id.content, adGuardFragment)
                transaction.addToBackStack(null)
                transaction.commit()
            }
        }
    }
}
