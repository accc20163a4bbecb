/*
 * Serves as a single dialog click listener for many screens. Each constructor overload stores its
 * argument and a kind code from 0 to 14. onClick switches on that code, casts the argument back to
 * its type, and runs the action for that dialog. Any code without its own branch falls into the
 * final branch, which expects a HabitListFragment. Several branches store the `which` index as a
 * chosen setting, and only some of them dismiss the dialog themselves.
 */
package app.ui.click

import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import aa.youhou.webkit.WebViewManagerView
import android.content.DialogInterface
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.JsPromptResult
import android.widget.EditText
import app.browser.BookmarkFragment
import app.browser.HistoryFragment
import app.browser.ScriptFragment
import app.browser.UserRuleFragment
import app.browser.WebSetupListFragment
import app.browser2.BrowserWebViewClient
import app.browser3.WebTabManager
import kotlin.jvm.internal.Ref
import app.habit.HabitListFragment
import app.settings.AdvancedSettingsFragment
import app.util2.CacheCleaner
import app.util2.SettingsPrefs
import app.util3.UiUtils
import com.google.android.material.textfield.TextInputEditText
import java.io.File

class DialogClickHandler : DialogInterface.OnClickListener {
    /**
     * Fixed by the constructor that was called. It must match the runtime type of target, or the
     * cast in the matching onClick branch throws.
     */
    private val kind: Int
    /**
     * Nullable only through the JsPromptResult and HttpAuthHandler overloads.
     */
    private val target: Any?

    constructor(target: File) {
        kind = 0
        this.target = target
    }

    constructor(target: AdvancedSettingsFragment) {
        kind = 1
        this.target = target
    }

    constructor(target: String) {
        kind = 2
        this.target = target
    }

    constructor(target: BookmarkFragment) {
        kind = 3
        this.target = target
    }

    constructor(target: EditText) {
        kind = 4
        this.target = target
    }

    constructor(target: Ref.IntRef) {
        kind = 5
        this.target = target
    }

    constructor(target: TextInputEditText) {
        kind = 6
        this.target = target
    }

    constructor(target: UserRuleFragment) {
        kind = 7
        this.target = target
    }

    constructor(target: HistoryFragment) {
        kind = 8
        this.target = target
    }

    constructor(target: ScriptFragment) {
        kind = 9
        this.target = target
    }

    constructor(target: WebSetupListFragment) {
        kind = 10
        this.target = target
    }

    constructor(target: JsPromptResult?) {
        kind = 11
        this.target = target
    }

    constructor(target: HttpAuthHandler?) {
        kind = 12
        this.target = target
    }

    constructor(target: BrowserWebViewClient) {
        kind = 13
        this.target = target
    }

    constructor(target: HabitListFragment) {
        kind = 14
        this.target = target
    }

    /**
     * `which` is the clicked button or the index of the list item. Branches 2, 3, 5 and the last
     * branch keep it as the selected option.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val file = target as File
                CacheCleaner.delete(file)
            }
            1 -> {
                val fragment = target as AdvancedSettingsFragment
                // Removes every key in the shared settings preferences; apply writes them
                // asynchronously, and the success toast is shown right away.
                SettingsPrefs.prefs.edit().clear().apply()
                UiUtils.showToastText(
                    fragment.requireContext(),
                    fragment.getString(R.string.toast_successful)
                )
            }
            2 -> {
                val key = target as String
                // The key picks which gesture preference receives the selected index. An unknown
                // key writes nothing.
                when (key) {
                    "drag_right" -> SettingsPrefs.putPreference(
                        SettingsPrefs.context.getString(R.string.sp_gesture_drag_right),
                        which
                    )
                    "drag_left" -> SettingsPrefs.putPreference(
                        SettingsPrefs.context.getString(R.string.sp_gesture_drag_left),
                        which
                    )
                    "tab" -> SettingsPrefs.putPreference(
                        SettingsPrefs.context.getString(R.string.sp_gesture_tab),
                        which
                    )
                    "home" -> SettingsPrefs.putPreference(
                        SettingsPrefs.context.getString(R.string.sp_gesture_home),
                        which
                    )
                    "left" -> SettingsPrefs.putPreference(
                        SettingsPrefs.context.getString(R.string.sp_gesture_back),
                        which
                    )
                    "menu" -> SettingsPrefs.putPreference(
                        SettingsPrefs.context.getString(R.string.sp_gesture_menu),
                        which
                    )
                    "right" -> SettingsPrefs.putPreference(
                        SettingsPrefs.context.getString(R.string.sp_gesture_forward),
                        which
                    )
                }
                // The dialog is dismissed whether or not the key matched.
                dialog.dismiss()
            }
            3 -> {
                val fragment = target as BookmarkFragment
                // After the sort order is saved, the current folder is reloaded so the list shows
                // in the new order.
                SettingsPrefs.putPreference("sp_bookmark_sort_by", which)
                fragment.navigateTo(fragment.currentPath)
                dialog.dismiss()
            }
            4 -> {
                val editText = target as EditText
                // Each piece split on ";" is set as a cookie for the URL of the current tab's
                // page, without trimming. Empty text still gives one empty piece.
                val cookies: List<String> = editText.getText().toString().split(";")
                for (cookie in cookies) CookieManager.getInstance()
                    .setCookie((WebTabManager.currentTab as WebViewManagerView).current.url, cookie)
            }
            5 -> {
                val colorHolder = target as Ref.IntRef
                // Whoever holds this same IntRef reads the chosen index from it after the click.
                colorHolder.element = which
            }
            6 -> (target as TextInputEditText).text.toString().trim()
            7 -> {
                val fragment = target as UserRuleFragment
                // Database rows are deleted first, then the in-memory list is cleared and the
                // adapter told, so the screen empties without a reload.
                fragment.dao.deleteAll()
                fragment.rules.clear()
                fragment.adapter.notifyDataSetChanged()
            }
            8 -> {
                val fragment = target as HistoryFragment
                // Clears stored history and then has the adapter reset its query to show the empty
                // result.
                fragment.dao.deleteAll()
                fragment.adapter.resetQuery()
            }
            9 -> {
                val fragment = target as ScriptFragment
                // Same order as the rule list: clear the store, then the shown list, then refresh
                // the adapter.
                fragment.scriptDao.clear()
                fragment.scripts.clear()
                fragment.scriptAdapter.notifyDataSetChanged()
            }
            10 -> {
                val fragment = target as WebSetupListFragment
                // Clears through the app database directly rather than a DAO held by the fragment.
                AppDatabase.getDatabase().webSetupDao().clear()
                fragment.webSetupUrls.clear()
                fragment.webSetupAdapter.notifyDataSetChanged()
            }
            11 -> {
                val result = target as JsPromptResult?
                result?.cancel()
            }
            12 -> {
                val cancelHandler = target as HttpAuthHandler?
                cancelHandler?.cancel()
            }
            13 -> {
                val client = target as BrowserWebViewClient
                // Only when cookies exist: pending cookies are flushed, then session and all
                // cookies are removed with no completion callback. The page reloads either way.
                if (CookieManager.getInstance().hasCookies()) {
                    CookieManager.getInstance().flush()
                    CookieManager.getInstance().removeSessionCookies(null)
                    CookieManager.getInstance().removeAllCookies(null)
                }
                client.webView.reload()
            }
            else -> {
                // Reached by kind 14 and by any other code. The sort index goes into the
                // fragment's own preferences before the habits are re-sorted.
                val fragment = target as HabitListFragment
                fragment.prefs.edit().putInt("sp_habitlist_sort_by", which).apply()
                fragment.sortHabits()
                dialog.dismiss()
            }
        }
    }
}
