/*
 * Intercepts text-selection action-mode callbacks for a BrowserWebView and forwards each one to
 * the wrapped ActionMode.Callback, adding clipboard and script side effects. On a click it stores
 * the first clipboard item's text in the shared holder. For the copy entry titled search, find or
 * translate, it then posts a ClipboardTask that gets that same holder 300 ms later. Preparing the
 * mode may inject page script and remove a copy listener, depending on Config. Destroying it
 * dismisses the web view's popup and may post a ScriptRunnable.
 */
package app.browser2

import aa.leke.zz.R
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Wraps the web view's text selection callback. It stores the current clipboard text and
 * schedules the search, find and translate follow-ups for the copy-based menu entries.
 */
internal class SelectionActionCallback(
    private val callback: ActionMode.Callback,
    private val webView: BrowserWebView,
    private val holder: Ref.ObjectRef<String?>
) : ActionMode.Callback2() {

    /**
     * Holder is refreshed on every click, not only for copy entries. It becomes null when the
     * clipboard has no clip or no items, or when its first item coerces to null. A ClipboardTask
     * reads whatever holder contains when it runs, so a later click can overwrite the value first.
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
            // A null item falls back to id 0. A failed lookup yields null, which matches none of
            // the branches below, so only the delegation runs.
            webView.resources.getResourceEntryName(item?.itemId ?: 0)
        } catch (resNotFound: Resources.NotFoundException) {
            null
        }
        // A task is triggered only when both the resource entry name and the title match. The
        // title is compared by equals against the localized string, so the same copy id can drive
        // three different follow-ups. This class uses codes 0, 1 and 2.
        if (menuItemName == "select_action_menu_copy" && item?.title == webView.context.getString(R.string.action_menu_search)) {
            // The last argument selects which follow-up task runs.
            webView.postDelayed(
                ClipboardTask(webView, holder, 0),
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
                    1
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
                    2
                ), 300
            )
        }
        // The wrapped callback's result is returned unchanged, whether or not a task was posted.
        return callback.onActionItemClicked(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onCreateActionMode(mode, menu)
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        callback.onDestroyActionMode(mode)
        // The safe call means nothing extra happens when no popup exists.
        webView.popupWindow?.dismiss()
        // Any nonzero Config.writeClipboard posts ScriptRunnable code 3 after 150 ms. It is the
        // same setting that makes onPrepareActionMode remove the copy listener.
        if (Config.writeClipboard != DEFAULT_VALUE) {
            webView.postDelayed(
                ScriptRunnable(webView, 3), 150
            )
        }
    }

    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
        // The content rect is forwarded only when the wrapped callback is itself a Callback2.
        // Otherwise the framework's default from Callback2 is used.
        if (callback is ActionMode.Callback2) {
            callback.onGetContentRect(mode, view, outRect)
        } else {
            super.onGetContentRect(mode, view, outRect)
        }
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
        // With instant translate on, this defines a page-level getSelectedText function with no
        // result callback, then posts ScriptRunnable code 0 after 300 ms.
        if (Config.isInstantTranslate) {
            webView.evaluateJavascript("function getSelectedText() {            if (window.getSelection) {                return window.getSelection().toString();            } else if (document.getSelection) {                return document.getSelection();            } else if (document.selection) {                return document.selection.createRange().text;            }        }", null)
            webView.postDelayed(
                ScriptRunnable(webView, 0), 300
            )
        }
        if (Config.writeClipboard != DEFAULT_VALUE) {
            // This runs on every prepare, before the wrapped callback prepares the menu. It
            // removes the capture-phase listener named copyListener.
            webView.evaluateJavascript("document.removeEventListener('copy', copyListener, true);", null)
        }
        return callback.onPrepareActionMode(mode, menu)
    }

    companion object {
        /**
         * Config.writeClipboard equal to this value disables the listener removal and the
         * destroy-time script.
         */
        private const val DEFAULT_VALUE = 0
    }

}
