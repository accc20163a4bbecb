/*
 * Carries out the action chosen from a popup menu for one resource URL in a resource list:
 * copying, loading it in the browser, toggling ad-block rules, downloading, or playing it as video
 * in several ways. The rule branches look up a filter string in the DAO, remove it when found or
 * add it otherwise, then show a success toast. Unknown item ids, including 2, do nothing. The
 * listener returns true for every item, so the click always counts as handled.
 */
package app.browser

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import aa.leke.zz.R
import aa.youhou.service.FloatingVideoService
import aa.youhou.ui.activities.PlayerActivity
import app.listeners.ClipboardUtil
import app.listeners.FileNameUtils
import app.dao.FilterRuleDao
import app.dao.FilterRuleDaoImpl
import app.browser3.AdBlocker
import app.util2.AppUtils
import app.util2.DownloadHelper
import app.util3.UiUtils

class UrlMenuClickListener(
    val fragment: WebResourceFragment.ResourceListFragment,
    val url: String,
    val position: Int,
    val dao: FilterRuleDao
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            // Copies the URL with a success toast resource. An empty URL copies nothing and shows
            // no toast.
            0 -> {
                val context: Context = fragment.requireContext()
                if (!url.isNullOrEmpty()) {
                    val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    ClipboardUtil.copyToClipboard(url, null, clipboard, context, R.string.toast_copy_link_successfully)
                }
            }


            // Loads the list item at position, not the url field, by posting a fragment result
            // under this request key for the browser's listener to pick up. position must be
            // within items.
            1 -> fragment.activity?.supportFragmentManager?.setFragmentResult(
                "requestKey_browser",
                bundleOf("bundleKey_loadUrl" to fragment.items[this.position].url)
            )

            // Toggle the rule that blocks this exact URL
            3 -> {
                val rule: String = "|" + url
                // dao must be a FilterRuleDaoImpl, or this cast throws ClassCastException.
                if ((dao as FilterRuleDaoImpl).getByUrl(rule) != null) {
                    AdBlocker.removeBlockedDomain(rule)
                } else {
                    AdBlocker.addBlockedDomain(rule)
                }
                UiUtils.showToastRes(fragment.requireContext(), R.string.toast_successful)
            }

            // Toggle the rule that blocks the whole host
            4 -> Uri.parse(this.url).host?.let {
                // For example, host a.com gives ||a.com^, which in ad-block filter syntax matches
                // that host and its subdomains.
                val rule: String = "||" + it + "^"
                if ((dao as FilterRuleDaoImpl).getByUrl(rule) != null) {
                    AdBlocker.removeBlockedDomain(rule)
                } else {
                    AdBlocker.addBlockedDomain(rule)
                }
                UiUtils.showToastRes(fragment.requireContext(), R.string.toast_successful)
                null
            }

            5 -> DownloadHelper.showDownloadDialog(fragment.requireContext(), this.url)

            // Toggle the exception rule for the host
            6 -> Uri.parse(this.url).host?.let {
                // The lookup uses the @@ form, while add and remove receive the bare host; for
                // example, a.com is looked up as @@a.com.
                val rule: String = "@@" + it
                if ((dao as FilterRuleDaoImpl).getByUrl(rule) != null) {
                    AdBlocker.removeExceptionRule(it)
                } else {
                    AdBlocker.addExceptionRule(it)
                }
                UiUtils.showToastRes(fragment.requireContext(), R.string.toast_successful)
                null
            }

            // Items 7 and 8 play the URL inside the app, one through the floating video service
            // and one in the player activity.
            7 -> FloatingVideoService.start(fragment.requireContext(), this.url, 0)

            8 -> PlayerActivity.start(fragment.requireContext(), this.url)

            9 -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(this.url), "video/*")
                val context: Context = fragment.requireContext()
                if (intent.resolveActivity(context.packageManager) != null) {
                    fragment.startActivity(intent)
                } else {
                    UiUtils.showToastText(context, fragment.getString(R.string.toast_intent_failed))
                }
            }

            // Hand the URL to the external M3U8 loader app when it is installed
            10 -> {
                val context: Context = fragment.requireContext()
                // Both the install check and resolveActivity must pass. If either fails, control
                // falls through to the long failure toast below.
                if (AppUtils.isPackageInstalled(context, "ru.yourok.m3u8loader")) {
                    val intent2 = Intent(Intent.ACTION_VIEW)
                    intent2.setComponent(ComponentName("ru.yourok.m3u8loader", "ru.yourok.m3u8loader.activitys.AddListActivity"))
                    intent2.setDataAndType(Uri.parse(this.url), "video/*")
                    if (intent2.resolveActivity(context.packageManager) != null) {
                        fragment.startActivity(intent2)
                        // Returning here skips the failure toast and gives the same true result as
                        // the end of the method.
                        return true
                    }
                }
                UiUtils.showLongToast(context, fragment.getString(R.string.toast_intent_failed))
            }
        }
        // The result is always true, so every item, including unhandled ids, is treated as
        // consumed.
        return true
    }
}
