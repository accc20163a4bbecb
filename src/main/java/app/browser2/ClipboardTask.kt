/*
 * Consumes clipboard text and hands it to the browser. run picks one of three handlers by mode.
 * Each handler reads the first clip item, skips empty text, then writes back the string held in
 * the shared lastClipboard reference. That reference is read only when run executes, so the caller
 * can still set it after creating the task.
 */
package app.browser2

import aa.youhou.webkit.WebViewManagerView
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import kotlin.jvm.internal.Ref
import app.util2.CacheCleaner

// Reads the current clipboard text, acts on it according to mode, then restores the previous clipboard content.
class ClipboardTask(
    val host: BrowserWebView,
    val lastClipboard: Ref.ObjectRef<String?>,
    val mode: Int
) : Runnable {
    override fun run() {
        val ctx = host.context
        when (mode) {
            // Modes 0 and 3 load the text in the manager view. Modes 1 and 4 pass it to onOpenUrl.
            // Every other value, including negative ones, goes to onPageStarted.
            0, 3 -> {
                val clip = (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .let { val primary = it.primaryClip; if (it.hasPrimaryClip()) primary else null }
                // The item-count guard keeps getItemAt(0) off an empty clip, and coerceToText
                // turns a non-text item into a string.
                val text = clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)
                    ?.coerceToText(ctx)?.toString()
                // Missing or empty text skips the action, but the clipboard restore after this
                // block still runs.
                if (!text.isNullOrEmpty()) {
                    val manager: WebViewManagerView = host.manager
                    // The text goes through the shared URL formatter with a second argument of 0
                    // before it is loaded.
                    manager.loadUrl(CacheCleaner.urlFormatter.format(text, 0), null)
                }
                (host.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText(null, lastClipboard.element))
            }
            1, 4 -> {
                val clip = (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .let { val primary = it.primaryClip; if (it.hasPrimaryClip()) primary else null }
                val text = clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)
                    ?.coerceToText(ctx)?.toString()
                if (!text.isNullOrEmpty()) {
                    // When browserController is null the open is skipped silently, and the
                    // clipboard is still restored.
                    host.browserController?.onOpenUrl(text)
                }
                (host.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText(null, lastClipboard.element))
            }
            else -> {
                val clip = (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .let { val primary = it.primaryClip; if (it.hasPrimaryClip()) primary else null }
                val text = clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)
                    ?.coerceToText(ctx)?.toString()
                if (!text.isNullOrEmpty()) {
                    host.browserController?.onPageStarted(text)
                }
                (host.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText(null, lastClipboard.element))
            }
        }
    }
}
