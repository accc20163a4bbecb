/*
 * Gives a plain ActionMode.Callback the same clipboard and script side effects as
 * SelectionActionCallback. Because it implements only ActionMode.Callback, it has no content-rect
 * override. Each click refreshes the shared holder from the clipboard. For the copy entry titled
 * search, find or translate, it posts a ClipboardTask 300 ms later with codes 3, 4 or 5 rather
 * than 0, 1 or 2. Preparation and destruction follow the other class, except that destroy posts
 * ScriptRunnable code 4 and Config.writeClipboard is compared with a literal 0.
 */
package app.browser2

import aa.leke.zz.R
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import kotlin.jvm.internal.Ref

/**
 * Wraps a plain text selection callback. It stores the current clipboard text and schedules
 * the search, find and translate follow-ups for the copy-based menu entries.
 */
internal class SelectionActionCallbackWrapper(
    private val callback: ActionMode.Callback,
    private val webView: BrowserWebView,
    private val holder: Ref.ObjectRef<String?>
) : ActionMode.Callback {

    /**
     * The clipboard is captured before delegating, into the same Ref that every posted task
     * receives.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        val context = webView.context
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val primaryClip = clipboard.primaryClip
        holder.apply {
            element = if (clipboard.hasPrimaryClip() && primaryClip != null && primaryClip.itemCount > 0) {
                primaryClip.getItemAt(0)?.coerceToText(context)?.toString()
            } else {
                null
            }
        }
        val menuItemName = try {
            // A missing item or an unknown id ends as a null name, so no task is posted.
            webView.resources.getResourceEntryName(item?.itemId ?: 0)
        } catch (resNotFound: Resources.NotFoundException) {
            null
        }
        // Both the entry name and the equals match on the title are required. Search maps to 3,
        // find to 4 and translate to 5.
        if (menuItemName == "select_action_menu_copy" && item?.title == webView.context.getString(R.string.action_menu_search)) {
            // The last argument selects which follow-up task runs.
            webView.postDelayed(
                ClipboardTask(webView, holder, 3),
                300
            )
        } else if (menuItemName == "select_action_menu_copy" && item?.title == webView.context.getString(
                R.string.context_menu_find
            )
        ) {
            webView.postDelayed(
                ClipboardTask(
                    webView,
                    holder,
                    4
                ), 300
            )
        } else if (menuItemName == "select_action_menu_copy" && item?.title == webView.context.getString(
                R.string.action_translate
            )
        ) {
            webView.postDelayed(
                ClipboardTask(
                    webView,
                    holder,
                    5
                ), 300
            )
        }
        // Delegation always happens, and its boolean is what the framework sees.
        return callback.onActionItemClicked(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onCreateActionMode(mode, menu)
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        callback.onDestroyActionMode(mode)
        webView.popupWindow?.dismiss()
        // Any nonzero setting posts ScriptRunnable code 4 after 150 ms, once the popup has been
        // dismissed.
        if (Config.writeClipboard != 0) {
            webView.postDelayed(
                ScriptRunnable(webView, 4), 150
            )
        }
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
        // Instant translate injects the getSelectedText definition, then posts ScriptRunnable code
        // 0 after 300 ms, the same as the other class.
        if (Config.isInstantTranslate) {
            webView.evaluateJavascript("function getSelectedText() {            if (window.getSelection) {                return window.getSelection().toString();            } else if (document.getSelection) {                return document.getSelection();            } else if (document.selection) {                return document.selection.createRange().text;            }        }", null)
            webView.postDelayed(
                ScriptRunnable(webView, 0), 300
            )
        }
        if (Config.writeClipboard != 0) {
            // Removal is attempted on every prepare call while the setting is nonzero.
            webView.evaluateJavascript("document.removeEventListener('copy', copyListener, true);", null)
        }
        return callback.onPrepareActionMode(mode, menu)
    }

}
