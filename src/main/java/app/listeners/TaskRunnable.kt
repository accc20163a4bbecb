/*
 * Bundles many unrelated deferred UI and data actions into one Runnable, so callers can hand them
 * to a thread, a view or runOnUiThread. Each secondary constructor fixes an integer kind for one
 * pairing of target and payload types, and run() switches on that kind and casts both values back.
 * The private primary constructor keeps callers from pairing a kind with the wrong types, which
 * would make the casts in run() fail. Some kinds chain onward: kind 3 builds text and then posts
 * kind 4 to the UI thread, and kind 12 may post a BrowserTaskRunnable to the web view.
 */
package app.listeners

import aa.cc.lee.ExtractAudioActivity
import aa.cc.lee.SplitWordActivity
import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import aa.youhou.widget.BaseRecyclerView
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.View
import android.webkit.RenderProcessGoneDetail
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import java.io.IOException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import me.wcy.lrcview.LrcView
import app.dialog.UiHelper
import app.dialog.BitmapLoader
import app.dialog.BitmapLoader as FileHelper
import app.share.WebViewFragment
import app.util2.SettingsPrefs
import app.util3.UiUtils
import app.browser3.AdBlocker
import app.browser.BookmarkFragment
import app.browser.FileManagerFragment
import app.browser.WebResourceFragment
import app.files.NameValue
import com.tapadoo.alerter.Alerter
import androidx.transition.TransitionManager
import androidx.transition.Fade
import app.fetch.FetchError
import app.browser2.BrowserWebView
import app.browser2.SettingsDialogData
import app.browser2.BrowserTaskRunnable
import app.browser2.BrowserWebViewClient
import kotlin.jvm.internal.Ref
import app.adapter.WebResourceAdapter

/**
 * Runs one of several deferred tasks; [kind] selects the task, [target] and [payload] are its arguments.
 */
class TaskRunnable private constructor(val kind: Int, val target: Any, val payload: Any?) : Runnable {
    /**
     * Overloads that share a target type are told apart by payload type alone, so a
     * SplitWordActivity with a CharArray becomes kind 3 and with a StringBuilder becomes kind 4.
     */
    constructor(callback: DeWatermarkCallback, parseUrl: String) : this(0, callback, parseUrl)
    constructor(callback: DeWatermarkCallback, fetchError: FetchError) : this(1, callback, fetchError)
    constructor(activity: ExtractAudioActivity, temp: String) : this(2, activity, temp)
    constructor(activity: SplitWordActivity, builder: StringBuilder) : this(4, activity, builder)
    constructor(activity: SplitWordActivity, copy: CharArray) : this(3, activity, copy)
    constructor(fragment: BookmarkFragment, parent: String) : this(7, fragment, parent)
    constructor(fragment: BookmarkFragment, value: NameValue) : this(6, fragment, value)
    constructor(fragment: FileManagerFragment, parent: String) : this(8, fragment, parent)
    constructor(fragment: WebViewFragment, replaceAll: String) : this(9, fragment, replaceAll)
    /**
     * Kind 27 has no branch of its own in run(), so it is handled by the else branch, which treats
     * the target as an LrcView.
     */
    constructor(lrcView: LrcView, str: String?) : this(27, lrcView, str)
    constructor(dialogData: SettingsDialogData, webResourceList: ConcurrentHashMap<*, *>) : this(11, dialogData, webResourceList)
    constructor(dialogData: SettingsDialogData, text: Ref.ObjectRef<*>) : this(10, dialogData, text)
    constructor(client: BrowserWebViewClient, detail: RenderProcessGoneDetail) : this(13, client, detail)
    constructor(client: BrowserWebViewClient, url: String) : this(12, client, url)
    constructor(holder: WebResourceAdapter.WebResourceViewHolder, bitmap: Bitmap) : this(5, holder, bitmap)

/**
 * Casts are unchecked against kind, so a target or payload of the wrong type throws
 * ClassCastException here rather than at construction.
 */
override fun run() {
    when (kind) {
        0 -> {
            val callback = target as DeWatermarkCallback
            val parseUrl = payload as String
            // The loading dialog is dismissed first, then the parsed URL is stored on the activity
            // and loaded from that field. The fade transition starts before the visibility changes
            // so that those changes are animated.
            UiHelper.loadingDialog.dismiss()
            callback.activity.URL = parseUrl
            TransitionManager.beginDelayedTransition(callback.activity.root, Fade())
            callback.activity.web.setVisibility(View.VISIBLE)
            callback.activity.linear1.setVisibility(View.VISIBLE)
            callback.activity.webView.loadUrl(callback.activity.URL)
        }
        1 -> {
            val callback = target as DeWatermarkCallback
            val fetchError = payload as FetchError
            UiHelper.loadingDialog.dismiss()
            val dialog = Alerter.create(callback.activity)
            dialog.setTitle(R.string.解析失败)
            // A FetchError without a message shows an alert with empty body text.
            dialog.setText(if (fetchError.message != null) fetchError.message else "")
            dialog.setBackgroundColorInt(callback.activity.getResources().getColor(R.color.success))
            dialog.show()
        }
        2 -> {
            val activity = target as ExtractAudioActivity
            val temp = payload as String
            try {
                // The media scan only runs when copyFile reports success, so a failed copy is
                // never indexed. Any exception from the copy or the scan is swallowed without
                // notice.
                if (FileHelper.copyFile(activity.lj.getText().toString(),
                        BitmapLoader.getRootPath() + "/A乐可/视频提取音频/" + temp)) {
                    MediaScannerConnection.scanFile(activity, arrayOf<String>(BitmapLoader.getRootPath() + "/A乐可/视频提取音频/" + temp), null,
                        ExtractAudioScanListener(activity, temp))
                }
            } catch (e: Exception) {
            }
        }
        3 -> {
            val activity = target as SplitWordActivity
            val copy = payload as CharArray
            val mcopy = copy
            val dao = SplitWordActivity.SQLiteDAOImpl(activity)
            val sb = StringBuilder()
            // A value that is not a number throws NumberFormatException. With count 0 the range
            // 0..-1 is empty and no spaces are added; with count 2, input "ab" yields chai(a) +
            // two spaces + chai(b) + two spaces, trailing spaces included.
            val count = Integer.parseInt(activity.defaultPrefs.getString("space_count", "0"))
            for (i in mcopy.indices) {
                var it = mcopy[i].toString()
                // A readable database is opened and closed again for every character, one query
                // each.
                val db = dao.helper.getReadableDatabase()
                val cursor = db.rawQuery("select * from words where source=?", arrayOf(it.toString()))
                // The first matching row's chai column is used; with no row it stays null and the
                // next step falls back to the character itself.
                var chaiword = if(cursor!!.moveToFirst()) cursor!!.getString(cursor!!.getColumnIndex("chai")) else null
                cursor!!.close()
                db.close()
                chaiword = chaiword ?: it
                sb.append(chaiword)
                for (j in 0..count -1) {
                    sb.append(" ")
                }
            }
            // The text view is not touched here; a kind 4 task carrying the built text is posted
            // so that the view update happens on the UI thread.
            activity.runOnUiThread(TaskRunnable(activity, sb))
        }
        4 -> {
            val activity = target as SplitWordActivity
            val sb = payload as  StringBuilder
            activity.textView.setText(sb.toString())
        }
        5 -> {
            val holder = target as WebResourceAdapter.WebResourceViewHolder
            val bitmap = payload as Bitmap
            holder.icon.setImageBitmap(bitmap)
        }
        6 -> {
            val fragment = target as BookmarkFragment
            // Scrolls the navigation list to wherever value sits in pathItems, found by equality
            // through indexOf.
            val value = payload as NameValue
            (fragment.binding?.navList as RecyclerView?)?.smoothScrollToPosition(fragment.pathItems.indexOf(value))
        }
        7 -> {
            val fragment = target as BookmarkFragment
            val parent = payload as String
            val layoutManager = (fragment.binding?.mainList as BaseRecyclerView?)?.layoutManager as LinearLayoutManager
            // Restores the position and offset saved for this parent, defaulting to position 0
            // with offset 0 when nothing was saved.
            val position = fragment.scrollPositions[parent]?.position ?: 0
            val offset = fragment.scrollPositions[parent]?.offset ?: 0
            layoutManager.scrollToPositionWithOffset(position, offset)
        }
        8 -> {
            val fragment = target as FileManagerFragment
            val parent = payload as String
            when (fragment.currentLayoutManager) {
                is LinearLayoutManager -> {
                    val layoutManager = fragment.currentLayoutManager as LinearLayoutManager
                    // For this fragment the saved entry's categoryId serves as the adapter
                    // position and its parentId as the pixel offset, both 0 when no entry exists.
                    val position = fragment.scrollPositions[parent]?.categoryId ?: 0
                    val offset = fragment.scrollPositions[parent]?.parentId ?: 0
                    layoutManager.scrollToPositionWithOffset(position, offset)
                }
                is GridLayoutManager -> {
                    val layoutManager = fragment.currentLayoutManager as GridLayoutManager
                    val position = fragment.scrollPositions[parent]?.categoryId ?: 0
                    val offset = fragment.scrollPositions[parent]?.parentId ?: 0
                    layoutManager.scrollToPositionWithOffset(position, offset)
                }
            }
        }
        9 -> {
            val fragment = target as WebViewFragment
            val replaceAll = payload as String
            // The key joins the page host and the rule with "##", e.g. host example.com and rule
            // div.ad give "example.com##div.ad".
            val key = Uri.parse(fragment.webView!!.url).host + "##" + replaceAll
            // The rule is added only when no stored filter rule already has this key. After a
            // success toast the fragment pops itself off the back stack; a duplicate only shows a
            // toast.
            if (AppDatabase.getDatabase().filterRuleDao().getByUrl(key) == null) {
                AdBlocker.addBlockedDomain(key)
                AdBlocker.hideRules.add(key) // hidden from now on, as a reload would file it
                UiUtils.showToastText(fragment.requireContext(), "标记成功")
                fragment.getParentFragmentManager().popBackStack()
            } else {
                UiUtils.showToastText(fragment.requireContext(), "已经存在此规则")
            }
        }
        10 -> {
            val dialogData = target as SettingsDialogData
            val text = payload as Ref.ObjectRef<*>
            val manager = dialogData.webView.manager
            // The text opens in a new tab of the same manager rather than replacing the current
            // page.
            val readerView = BrowserWebView(dialogData.webView.manager)
            manager.openTab(readerView)
            val htmlStart = "<meta charset=\"utf-8\"><style type=\"text/css\">body{font-size:16px;background-color:#e3edcd;}</style><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"><title>阅读模式</title><style>xmp{word-wrap:break-word;white-space:pre-line;}</style><xmp>"
            // Wrapping the text in xmp makes the browser show any markup in it literally, and the
            // pre-line style keeps its line breaks while wrapping long words.
            readerView.loadDataWithBaseURL("view:reader", "$htmlStart${text.element}</xmp>", "text/html", "utf-8", null)
        }
        11 -> {
            val dialogData = target as SettingsDialogData
            // The map is cast unchecked to String keys with Int values. Nothing is shown when the
            // web view has no browserController.
            val webResourceList = payload as ConcurrentHashMap<String, Int>
            val browser = dialogData.webView.browserController
            browser?.showFragment(WebResourceFragment(webResourceList, 0, 2))
        }
        12 -> {
            val client = target as BrowserWebViewClient
            val url = payload as String
            // The URL is recorded in the resource list with value 1 and becomes the current video
            // URL before any auto capture runs.
            client.webView.webResourceList.put(url, 1)
            client.webView.currentVideoUrl = url
            if (SettingsPrefs.isAutoCaptureResource())
                // When auto capture is enabled, a BrowserTaskRunnable of kind 4 is queued on the
                // web view rather than run inline.
                client.webView.post(BrowserTaskRunnable(client, 4))
        }
        13 -> {
            val client = target as BrowserWebViewClient
            val detail = payload as  RenderProcessGoneDetail
            val browserActivity = client.webView.browserController
            val view: View? = (browserActivity as? androidx.fragment.app.Fragment)?.view
            // This requires the browser controller to be a Fragment with a created view, since the
            // view is force-unwrapped. The message includes the renderer priority at exit.
            Snackbar.make(view!!, "网页进程被杀，已强制关闭：" + detail.rendererPriorityAtExit(), Snackbar.LENGTH_LONG).show()
        }
        else -> {
            // The label may be null because the payload is cast to a nullable String. invalidate()
            // makes the view redraw with the new label.
            val lrcView = target as LrcView
             val str = payload as  String?
            lrcView.setLabel(str)
            lrcView.invalidate()
        }
    }
}
}
