/*
 * Dispatches a dialog button click to one of several actions, chosen by the kind tag that each
 * secondary constructor stores alongside a typed target and payload. The primary constructor is
 * private, so every instance comes from a secondary constructor, and onClick casts target and
 * payload back to the types that constructor took before acting. The actions are: recoloring a
 * grid icon, creating a bookmark folder, opening an image search, reloading or deleting files,
 * clearing web site data, copying text, replacing page HTML, answering a JavaScript prompt and
 * declining a geolocation request. Kind 9 has no branch of its own and is handled by the else
 * branch.
 */
package app.home

import aa.leke.zz.R
import aa.youhou.model.home.view.GridRecyclerView
import aa.youhou.widget.ToolbarActionMode
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.WebStorage
import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.entity.Bookmark
import kotlinx.coroutines.Dispatchers
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import java.net.URLEncoder
import kotlinx.coroutines.launch
import app.browser.BookmarkFragment
import app.browser.BrowserFragment
import app.browser.FileManagerFragment
import app.browser.WebSitesFragment
import fragment.loadFiles
import app.util2.CacheCleaner
import app.util3.UiUtils
import org.json.JSONObject
import app.browser2.SettingsDialogData
import kotlin.jvm.internal.Ref

/**
 * Each kind value pairs with exactly one secondary constructor. A new action needs both a
 * constructor and a matching branch in onClick; without the branch it falls into the else branch,
 * which casts target to a geolocation callback.
 */
class ActionClickListener private constructor(val kind: Int, val target: Any?,
                          val payload: Any?) :
    DialogInterface.OnClickListener {
    constructor(target: GridRecyclerView, payload: Ref.IntRef): this(0, target, payload)
    constructor(target: TextInputEditText, payload: BookmarkFragment): this(1, target, payload)
    constructor(target: FileManagerFragment, payload: List<*>): this(3, target, payload)
    constructor(target: FileManagerFragment, payload: ToolbarActionMode): this(4, target, payload)
    constructor(target: WebSitesFragment, payload: SwipeRefreshLayout): this(5, target, payload)

    constructor(target: Context, payload: String): this(6, target, payload)

    constructor(target: SettingsDialogData, payload: EditText): this(7, target, payload)

    constructor(target: TextInputEditText, payload: JsPromptResult?): this(8, target, payload)

    constructor(target: GeolocationPermissions.Callback?, payload: String): this(9, target, payload)

    /**
     * Kind 2 is declared last, but its branch in onClick sits between kinds 1 and 3.
     */
    constructor(target: Bundle, payload: BrowserFragment): this(2, target, payload)

    /**
     * p1 is the button or item index reported by the dialog, and only kinds 2 and 3 read it.
     */
    override fun onClick(i: DialogInterface?, p1: Int) {
        when (kind){
            0 -> {
                target as GridRecyclerView
                payload as Ref.IntRef
                // The IntRef is read at click time, so the color applied is whatever the ref holds
                // when the button is pressed, not when the listener was built.
                target.iconImageView?.setBackgroundColor(payload.element)
            }
            1 -> {
                target as TextInputEditText
                payload as BookmarkFragment

                // A name that is empty after trimming is ignored without any message.
                val name = target.text.toString().trim()
                if (name.isNotEmpty()) {
                    val dao = payload.dao

                    val currentPath = payload.currentPath
                    // A folder with the same name already in the current path only raises a toast,
                    // and nothing is inserted.
                    if (dao.folderExists(currentPath, name)) {
                        UiUtils.showToastText(
                            payload.requireContext(),
                            payload.getString(R.string.toast_folder_already_exists)
                        )
                    } else {
                        // Built from the trimmed name and the fragment's current path. The id
                        // returned by the insert is written back onto this object.
                        val bookmark =
                            Bookmark(
                                name,
                                payload.currentPath,
                                null,
                                0L,
                                true,
                                payload.currentPath,
                                0
                            )

                        bookmark.id = dao.insert(bookmark)

                        payload.navigateTo(payload.currentPath)
                    }
                }
            }
            2 -> {
                target as Bundle
                payload as BrowserFragment
                // A missing "src" becomes the text "null" through toString() and is searched as
                // that. Encoding is form style, so "a/b c" becomes "a%2Fb+c".
                val src = URLEncoder.encode(target.getString("src").toString(), "UTF-8")
                // p1 is the index of the chosen dialog item and selects one of 11 image-search
                // services. The Bundle's "src" value, URL-encoded, is appended to that service's
                // query. Any other index does nothing.
                when (p1) {
                    0 -> {
                        val query: String =
                            "https://pic.sogou.com/ris?query=" + src
                        payload.openUrl(query, true, null)
                    }

                    1 -> {
                        val query: String =
                            "http://pic.sogou.com/pic/ris_searchList.jsp?statref=home&v=5&ul=1&keyword=" + src
                        payload.openUrl(query, true, null)
                    }

                    2 -> {
                        val query: String =
                            "https://graph.baidu.com/details?isfromtusoupc=2&tn=pc&carousel=0&promotion_name=pc_image_shitu&extUiData[isLogoShow]=1&image=" + src
                        payload.openUrl(query, true, null)
                    }

                    3 -> {
                        val query: String =
                            "http://st.so.com/stu?imgurl=" + src
                        payload.openUrl(query, true, null)
                    }

                    4 -> {
                        val query: String =
                            "https://www.google.com/searchbyimage?image_url=" + src + "&safe=off"
                        payload.openUrl(query, true, null)
                    }

                    5 -> {
                        val query: String =
                            "https://yandex.com/images/search?url=" + src + "&rpt=imageview"
                        payload.openUrl(query, true, null)
                    }

                    6 -> {
                        val query: String =
                            "https://saucenao.com/search.php?db=999&dbmaski=32768&url=" + src
                        payload.openUrl(query, true, null)
                    }

                    7 -> {
                        val query: String =
                            "http://www.iqdb.org/?url=" + src
                        payload.openUrl(query, true, null)
                    }

                    8 -> {
                        val query: String =
                            "https://ascii2d.net/search/url/" + src
                        payload.openUrl(query, true, null)
                    }

                    9 -> {
                        val query: String =
                            "http://tineye.com/search?url=" + src
                        payload.openUrl(query, true, null)
                    }

                    10 -> {
                        val query: String =
                            "https://bing.com/images/search?view=detailv2&iss=sbi&FORM=SBIHMP&q=imgurl:" + src
                        payload.openUrl(query, true, null)
                    }

                }
            }
            3 -> {
                target as FileManagerFragment
                payload as List<*>
                val binding5 = target.binding
                // The chosen index is forwarded as code to loadFiles, which runs on the IO
                // dispatcher after the refresh indicator has been switched on from this thread.
                val code = p1
                (binding5?.runButton as SwipeRefreshLayout?)?.isRefreshing = true
                UiUtils.lifecycleScope(target).launch(
                    Dispatchers.IO
                ) { target.loadFiles(payload, code) }
            }

            4 -> {
                target as FileManagerFragment
                payload as ToolbarActionMode
                // highest position first, so earlier removals do not shift the ones still to come
                for (p in target.adapter.selectedPositions.sortedDescending()) {
                    // getOrNull skips selected positions past the end of the list. With selections
                    // {1, 4} and three files, 4 is skipped and only 1 is removed.
                    if (target.files.getOrNull(p) != null) {
                        val file = File(target.files[p].url)
                        // The file is deleted from storage before its row leaves the list, and
                        // each removal is announced separately so the adapter stays in step.
                        CacheCleaner.delete(file)
                        target.files.removeAt(p)
                        target.adapter.notifyItemRemoved(p)
                    }
                }
                // The action mode ends after the loop even when no selected position matched a
                // file.
                payload.finish()
            }

            5 -> {
                target as WebSitesFragment
                payload as SwipeRefreshLayout
                // Clears stored web data and geolocation grants for every origin, then has the
                // fragment reload its site list into the refresh layout.
                WebStorage.getInstance().deleteAllData()
                GeolocationPermissions.getInstance().clearAll()
                target.load(payload)

            }
            6 -> {
                target as Context
                payload as String
                // A blank string returns before the clipboard or toast is touched. Otherwise the
                // trimmed text is copied with no label.
                if (payload.isBlank()) {
                    return
                }
                (target.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(
                        ClipData.newPlainText(null, payload.trim())
                    )
                UiUtils.showToastRes(target, R.string.toast_copy_link_successfully)
            }
            7 -> {
                target as SettingsDialogData
                payload as EditText
                // JSONObject.quote turns the edited text into a JavaScript string literal,
                // escaping quotes and backslashes, so a " in the text arrives as \" and the text
                // becomes the new innerHTML rather than script syntax.
                target.webView.loadUrl("javascript:(function() { document.documentElement.innerHTML = " + JSONObject.quote(payload.text.toString()) + "; })()")

            }
            8 -> {
                target as TextInputEditText
                payload as JsPromptResult?
                val answer = target.text!!.toString().trim()
                if (payload != null) {
                    payload.confirm(answer)
                }
            }
            else -> {
                // Handles kind 9 and any other tag. It invokes the callback for the origin held in
                // payload with allow false and retain true, so the refusal is remembered for that
                // origin.
                target as GeolocationPermissions.Callback?
                payload as String?
                if (target != null) {
                    target.invoke(payload, false, true)
                }
            }
        }
    }

}
