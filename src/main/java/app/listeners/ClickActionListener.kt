/*
 * Gathers many unrelated click handlers into one View.OnClickListener. Each public constructor
 * stores a fixed action number together with the two objects it was given, and onClick switches on
 * that number, casts the stored objects back to the types that constructor took, and runs the
 * matching behaviour. The behaviours include forwarding a row position to an adapter callback,
 * clearing caches, resizing a floating video window, restoring bookmarks, cleaning address-bar
 * text, opening URLs from explore lists, launching intents and entering picture-in-picture. Each
 * constructor's number must match the when branch that casts to the same types.
 */
package app.listeners

import aa.cc.lee.AboutActivity
import aa.youhou.service.FloatingVideoService
import aa.youhou.webkit.WebViewManagerView
import aa.youhou.widget.FixVideoView
import aa.youhou.widget.FullscreenHolder
import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.util.ArrayMap
import android.util.Rational
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseListAdapter
import app.adapter.DownloadAdapter
import app.adapter.FilterListAdapter
import app.adapter.GenericListAdapter
import app.adapter.LogAdapter
import app.adapter.RuleListAdapter
import app.adapter.SiteAdapter
import app.adapter.SwitchListAdapter
import app.browser.BookmarkFragment
import app.browser.BrowserFragment
import app.browser3.WebTabManager
import app.files.HotItem as ItemData
import app.files.ShortcutItem
import app.model.UserScript
import app.util2.SettingsPrefs
import app.share.ExploreDialogFragment
import app.share.ExploreDialogFragment.BaiduHotFragment
import app.share.ExploreDialogFragment.BilibiliHotFragment
import app.share.ExploreDialogFragment.BilibiliRecommendFragment
import app.share.ExploreDialogFragment.ShortcutGridFragment
import app.share.ExploreDialogFragment.TiebaHotFragment
import app.share.ExploreDialogFragment.WeiboHotFragment
import app.share.ExploreDialogFragment.ZhihuHotFragment
import app.ui.click.DialogClickHandler
import app.util3.ScreenUtils
import app.util3.UiUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

/**
 * 点击
 */
class ClickActionListener : View.OnClickListener {
    /**
     * Picks the when branch in onClick. It is set once in the private constructor and is never
     * changed afterwards.
     */
    val actionId: Int
    /**
     * First stored object, whose type depends on actionId; onClick casts it without checking, so a
     * mismatched pair would throw ClassCastException.
     */
    val target: Any?
    val argument: Any?
    private constructor(actionId: Int, target: Any?, argument: Any?) {
        // Only the public constructors below reach this one, so every listener gets one of the
        // number and type pairings that onClick expects.
        this.actionId = actionId
        this.target = target
        this.argument = argument
    }
    // ActionType 0
    constructor(activity: AboutActivity, fileSize: TextView) : this(0, activity, fileSize)
    // ActionType 1
    constructor(adapter: BaseListAdapter<*>, viewHolder: BaseListAdapter.BindingViewHolder) : this(1, adapter, viewHolder)
    // ActionType 2
    constructor(adapter: DownloadAdapter, holder: DownloadAdapter.DownloadViewHolder) : this(2, adapter, holder)
    // ActionType 3
    constructor(adapter: RuleListAdapter, viewHolder: RuleListAdapter.RuleViewHolder) : this(3, adapter, viewHolder)
    // ActionType 4
    constructor(adapter: FilterListAdapter, viewHolder: FilterListAdapter.FilterViewHolder) : this(4, adapter, viewHolder)
    // ActionType 5
    constructor(adapter: GenericListAdapter<*>, viewHolder: GenericListAdapter<*>.ItemViewHolder) : this(5, adapter, viewHolder)
    // ActionType 6
    constructor(adapter: SwitchListAdapter, any: UserScript) : this(6, adapter, any)
    // ActionType 7
    constructor(adapter: SwitchListAdapter, viewHolder: SwitchListAdapter.SwitchViewHolder) : this(7, adapter, viewHolder)
    // ActionType 8
    constructor(adapter: SiteAdapter, viewHolder: SiteAdapter.SiteViewHolder) : this(8, adapter, viewHolder)
    // ActionType 9
    constructor(fullscreenState: Ref.BooleanRef, any: FloatingVideoService) : this(9, fullscreenState, any)
    // ActionType 10
    constructor(any: ArrayMap<Int, Any?>, fragment: BookmarkFragment) : this(10, any, fragment)
    // ActionType 11
    constructor(adapter: LogAdapter, fragment: BrowserFragment) : this(11, adapter, fragment)
    // ActionType 12
    constructor(fragment: Ref.IntRef, any: BrowserFragment) : this(12, fragment, any)
    // ActionType 13
    constructor(adapter: BrowserFragment, any: String?) : this(13, adapter, any)
    // ActionType 14
    constructor(d: ItemData, fragment: BaiduHotFragment) : this(14, d, fragment)
    // ActionType 15
    constructor(d: ItemData, fragment: BilibiliHotFragment) : this(15, d, fragment)
    // ActionType 16
    constructor(d: ItemData, fragment: BilibiliRecommendFragment) : this(16, d, fragment)
    // ActionType 17
    constructor(adapter: ShortcutGridFragment, imageView: ShortcutItem) : this(17, adapter, imageView)
    // ActionType 18
    constructor(d: ItemData, fragment: TiebaHotFragment) : this(18, d, fragment)
    // ActionType 19
    constructor(d: ItemData, fragment: WeiboHotFragment) : this(19, d, fragment)
    // ActionType 20
    constructor(d: ItemData, fragment: ZhihuHotFragment) : this(20, d, fragment)
    // ActionType 21
    constructor(recyclerView: RecyclerView, onItemClick: (holder: RecyclerView.ViewHolder, position: Int) -> Unit) : this(21, recyclerView, onItemClick)
    // ActionType 22
    constructor(context: Context, intent: Intent) : this(22, context, intent)
    // ActionType 23
    constructor(context: Context, holder: FullscreenHolder) : this(23, context, holder)

    /**
     * The parameter named target is the clicked View and shadows the property, which is why the
     * branches write this.target to reach the stored object.
     */
    override fun onClick(target: View) {
        when(actionId) {
            0 -> {
                val activity = this.target as AboutActivity
                val fileSize = argument as TextView
                // Deletes both the internal and the external cache directories of the About screen
                // before the size is shown again.
                activity.deleteDirectory(activity.cacheDir)
                activity.deleteDirectory(activity.externalCacheDir)
                // Posts on the clicked view so the TextView is refreshed with the cache size 300
                // ms after the deletions were issued.
                target.postDelayed({ activity.showCacheSize(fileSize) }, 300)
            }
            1 -> {
                val adapter = this.target as BaseListAdapter<*>
                val holder = this.argument as BaseListAdapter.BindingViewHolder
                // Passes the clicked view and holder.adapterPosition to the adapter's callback; a
                // null callback makes the click do nothing, and a detached holder reports
                // RecyclerView.NO_POSITION (-1).
                adapter.itemClickListener?.invoke(target, holder.adapterPosition)
            }
            2 -> {
                val adapter = this.target as DownloadAdapter
                val holder = this.argument as DownloadAdapter.DownloadViewHolder
                // absoluteAdapterPosition counts rows in the RecyclerView's whole adapter, unlike
                // the adapterPosition used in branches 1 and 5.
                adapter.clickListener?.invoke(target, holder.absoluteAdapterPosition)
            }
            3 -> {
                val adapter = this.target as RuleListAdapter
                val holder = this.argument as RuleListAdapter.RuleViewHolder
                // Same forwarding as branch 2, but for rule list rows.
                adapter.itemClickListener?.invoke(target, holder.absoluteAdapterPosition)
            }
            4 -> {
                val adapter = this.target as FilterListAdapter
                val holder = this.argument as FilterListAdapter.FilterViewHolder
                // Same forwarding as branch 2, but for filter list rows.
                adapter.itemClickListener?.invoke(target, holder.absoluteAdapterPosition)
            }
            5 -> {
                val adapter = this.target as GenericListAdapter<*>
                val holder = this.argument as GenericListAdapter<*>.ItemViewHolder
                // Same forwarding as branch 1, but for the generic list's onItemClick callback.
                adapter.onItemClick?.invoke(target, holder.adapterPosition)
            }
            6 -> {
                val adapter = this.target as SwitchListAdapter
                val any = this.argument as UserScript
                // Hands the script's text to the title callback; the !! throws
                // NullPointerException when the UserScript has no script.
                adapter.onTitleChanged?.invoke(any.script!!)
            }
            7 -> {
                val adapter = this.target as SwitchListAdapter
                val viewHolder = this.argument as SwitchListAdapter.SwitchViewHolder
                // Forwards the action button click with the row's absolute position.
                adapter.onItemActionClick?.invoke(target, viewHolder.absoluteAdapterPosition)
            }
            8 -> {
                val adapter = this.target as SiteAdapter
                val holder = this.argument as SiteAdapter.SiteViewHolder
                // Same forwarding as branch 2, but for site rows.
                adapter.clickListener?.invoke(target, holder.absoluteAdapterPosition)
            }
            9 -> {
                val fullscreenState = this.target as Ref.BooleanRef
                val any = argument as FloatingVideoService
                // A true element means the window is currently full screen, so this side shrinks
                // it back to the video view's measured size, or to the service's width and height
                // when the video view is null.
                if (fullscreenState.element) {
                    any.layoutParams?.width = (any.binding?.videoView as FixVideoView?)?.width ?: any.width   //根据视频尺寸调整 FloatingWindow宽度
                    any.layoutParams?.height = (any.binding?.videoView as FixVideoView?)?.height ?: any.height // 根据视频尺寸调整 FloatingWindow高度
                    // 更新一下
                    any.windowManager?.updateViewLayout(any.binding?.rootFrame, any.layoutParams)
                } else {
                    // Expanding to full screen: the window takes the screen size and the video is
                    // rescaled to the same bounds before the layout is pushed to the
                    // WindowManager.
                    any.layoutParams?.width = ScreenUtils.screenWidth()
                    any.layoutParams?.height = ScreenUtils.screenHeight()
                    (any.binding?.videoView as FixVideoView?)?.applyScaleMode(ScreenUtils.screenWidth(), ScreenUtils.screenHeight())
                    (any.binding?.videoView as FixVideoView?)?.requestLayout() // 立即重新布局
                    any.windowManager?.updateViewLayout(any.binding?.rootFrame, any.layoutParams)
                }
                // Flipped after the resize, so the next click takes the opposite path.
                fullscreenState.element = !fullscreenState.element
            }
            10 -> {
                val any = this.target as ArrayMap<Int, Any?>
                val fragment = argument as BookmarkFragment
                // Puts each saved bookmark back at its saved index. ArrayMap keeps Integer keys in
                // ascending order, so lower indices go in first. For example, {1:A, 3:B} into
                // [X,Y,Z] gives [X,A,Y,Z] and then [X,A,Y,B,Z].
                for (entry in any.entries) { fragment.items.add(entry.key, entry.value as app.entity.Bookmark) }
                fragment.adapter.updateItems(fragment.items)
                // Clears the selection after the list is refreshed with the restored items.
                fragment.adapter.deselectAll()
            }
            11 -> {
                val adapter = this.target as LogAdapter
                val fragment = argument as BrowserFragment
                // Clears the console log of the current tab only when that tab is a
                // WebViewManagerView; the log adapter is refreshed either way.
                val browserView = WebTabManager.currentTab as? WebViewManagerView
                browserView?.current?.run { consoleArrayList.clear() }
                adapter.notifyDataSetChanged()
                val isActive = fragment.binding?.headerHolder?.dependencies as FrameLayout?
                val onGoing = fragment.binding != null && fragment.binding!!.headerHolder != null && isActive is FrameLayout && isActive.visibility == View.GONE
                if (!onGoing) (fragment.binding?.headerHolder?.dependencies as FrameLayout?)?.visibility = View.GONE
                // Saves the console as switched off, so the setting matches the hidden panel.
                SettingsPrefs.setConsole(false)
            }
            12 -> {
                val fragment = this.target as Ref.IntRef
                val any = argument as BrowserFragment
                // A two-state toggle: 1 cleans the text as a URL and 0 converts full-width
                // characters. Each branch sets the other value, so successive clicks alternate,
                // and the starting value decides which runs first.
                when(fragment.element) {
                    1 -> {
                        var getMask = any.binding?.toolbarHolder?.input?.text.toString()
                        if (getMask.contains("http")) { getMask = getMask.substring(getMask.indexOf("http"), getMask.length) }
                        val regEx = "[\n`~!@$%^&*()+=—|{}';,\\[\\]<>?！￥…（）【】‘；：”“’。， 、？]"
                        val p: Pattern = Pattern.compile(regEx)
                        val m: Matcher = p.matcher(getMask)
                        val result: String = m.replaceAll("").trim()
                        any.binding?.toolbarHolder?.input?.setText(result)
                        // The next click runs the full-width conversion branch.
                        fragment.element = 0
                    }
                    0 -> {
                        val view = any.binding?.toolbarHolder?.input
                        view?.run {
                            val beforeStr = text.toString().toCharArray()
                            // Walks every character of the input text and rewrites it in place in
                            // the array.
                            for (i in 0..beforeStr.lastIndex) {
                                // 全角空格为12288，半角空格为32
                                if (beforeStr[i].code == 12288) {
                                    // U+3000 (12288), the full-width space, becomes an ordinary
                                    // space (32).
                                    beforeStr[i] = 32.toChar()
                                    continue
                                }
                                //其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
                                if (beforeStr[i].code > 65280 && beforeStr[i].code < 65375) beforeStr[i] = (beforeStr[i].code - 65248).toChar()
                            }
                            var afterText = String(beforeStr)
                            // 过滤中文
                            if (afterText.isNotEmpty()) {
                                // Removes every character in the CJK Unified Ideographs range
                                // U+4E00 to U+9FA5.
                                val p1 = Pattern.compile("[\u4e00-\u9fa5]")
                                val m1 = p1.matcher(afterText)
                                afterText = m1.replaceAll("")
                            }
                            // Removes every whitespace character, including the spaces produced
                            // above. The empty matches of \s* are replaced with nothing, so they
                            // leave the text unchanged.
                            val p = Pattern.compile("\\s*|\t|\r|\n")
                            val m = p.matcher(afterText)
                            afterText = m.replaceAll("")
                            setText(afterText)
                        }
                        // The next click runs the URL cleanup branch.
                        fragment.element = 1
                    }
                }
            }
            13 -> {
                val fragment = this.target as BrowserFragment
                val any = this.argument as String
                // The editor is prefilled with the cookie string and given a transparent
                // background so it blends into the dialog.
                val inputText = EditText(fragment.requireContext())
                inputText.setBackgroundColor(Color.TRANSPARENT)
                inputText.setText(any)
                MaterialAlertDialogBuilder(fragment.requireActivity())
                    .setTitle("Edit Cookies")
                    .setView(inputText)
                    .setPositiveButton(android.R.string.ok, DialogClickHandler(inputText))
                    .show()
            }
            // Branches 14 to 16 and 18 to 20 run the same steps. An item with a null url does
            // nothing. Otherwise the dialog tagged "tag_main" in the activity's fragment manager
            // and the fragment's parent ExploreDialogFragment are both dismissed, and the url is
            // handed to the listener.
            14 -> {
                val d1 = this.target as ItemData
                val fragment = argument as BaiduHotFragment
                d1.url?.run {
                    val dialogFragment = fragment.listener?.navController?.activity?.supportFragmentManager?.findFragmentByTag("tag_main") as? ExploreDialogFragment
                    dialogFragment?.dismiss()
                    (fragment.parentFragment as? ExploreDialogFragment)?.dismiss()
                    // Inside run, this is the item's non-null url.
                    fragment.listener?.onUrlChanged(this)
                }
            }
            // Same steps as branch 14, for the Bilibili hot list.
            15 -> {
                val d1 = this.target as ItemData
                val fragment = argument as BilibiliHotFragment
                d1.url?.run {
                    val dialogFragment = fragment.listener?.navController?.activity?.supportFragmentManager?.findFragmentByTag("tag_main") as? ExploreDialogFragment
                    dialogFragment?.dismiss()
                    (fragment.parentFragment as? ExploreDialogFragment)?.dismiss()
                    fragment.listener?.onUrlChanged(this)
                }
            }
            // Same steps as branch 14, for the Bilibili recommendations.
            16 -> {
                val d1 = this.target as ItemData
                val fragment = argument as BilibiliRecommendFragment
                d1.url?.run {
                    val dialogFragment = fragment.listener?.navController?.activity?.supportFragmentManager?.findFragmentByTag("tag_main") as? ExploreDialogFragment
                    dialogFragment?.dismiss()
                    (fragment.parentFragment as? ExploreDialogFragment)?.dismiss()
                    fragment.listener?.onUrlChanged(this)
                }
            }
            17 -> {
                val fragment = this.target as ShortcutGridFragment
                val any = argument as ShortcutItem
                // Only a fragment of type 0 closes its parent explore dialog before the shortcut
                // is handled.
                if (fragment.type == 0) (fragment.parentFragment as? ExploreDialogFragment)?.dismiss()
                val url = any.script
                // The list is rebuilt on each click, and only index 0 is read below.
                val sites = arrayListOf(
                    /* 0 */ ShortcutItem("default", "探索", "javascript.open('ExploreActivity');"),
                    /* 1 */ ShortcutItem("default", "用户脚本", "javascript.open('ScriptActivity');"),
                    /* 2 */ ShortcutItem("default", "广告拦截", "javascript.open('AdBlockActivity');"),
                    /* 3 */ ShortcutItem("default", "浏览设置", "javascript.open('BrowserSettingActivity');"),
                    /* 4 */ ShortcutItem("default", "书签", "javascript.open('BookmarkActivity');"),
                    /* 5 */ ShortcutItem("default", "历史", "javascript.open('HistoryActivity');"),
                    /* 6 */ ShortcutItem("default", "定制主页", "javascript.open('CustomUiActivity');"),
                    /* 7 */ ShortcutItem("default", "应用布局", "javascript.open('AppLayoutActivity');"),
                    /* 8 */ ShortcutItem("default", "网站设置", "javascript.open('SitesActivity');"),
                )
                // A shortcut whose script equals the first entry's script is not forwarded; every
                // other script, including null, goes to the listener.
                if (url != sites[0].script) {
                    fragment.listener?.onUrlChanged(any.script)
                }
            }
            // Same steps as branch 14, for the Tieba hot list.
            18 -> {
                val d1 = this.target as ItemData
                val fragment = argument as TiebaHotFragment
                d1.url?.run {
                    val dialogFragment = fragment.listener?.navController?.activity?.supportFragmentManager?.findFragmentByTag("tag_main") as? ExploreDialogFragment
                    dialogFragment?.dismiss()
                    (fragment.parentFragment as? ExploreDialogFragment)?.dismiss()
                    fragment.listener?.onUrlChanged(this)
                }
            }
            // Same steps as branch 14, for the Weibo hot list.
            19 -> {
                val d1 = this.target as ItemData
                val fragment = argument as WeiboHotFragment
                d1.url?.run {
                    val dialogFragment = fragment.listener?.navController?.activity?.supportFragmentManager?.findFragmentByTag("tag_main") as? ExploreDialogFragment
                    dialogFragment?.dismiss()
                    (fragment.parentFragment as? ExploreDialogFragment)?.dismiss()
                    fragment.listener?.onUrlChanged(this)
                }
            }
            // Same steps as branch 14, for the Zhihu hot list.
            20 -> {
                val d1 = this.target as ItemData
                val fragment = argument as ZhihuHotFragment
                d1.url?.run {
                    val dialogFragment = fragment.listener?.navController?.activity?.supportFragmentManager?.findFragmentByTag("tag_main") as? ExploreDialogFragment
                    dialogFragment?.dismiss()
                    (fragment.parentFragment as? ExploreDialogFragment)?.dismiss()
                    fragment.listener?.onUrlChanged(this)
                }
            }
            21 -> {
                val recyclerView = this.target as RecyclerView
                val onItemClick = argument as (holder: RecyclerView.ViewHolder, position: Int) -> Unit
                // Finds the row that holds the clicked view; the !! throws if the view is not
                // inside this RecyclerView.
                val holder = recyclerView.findContainingViewHolder(target)!!
                // Calls the stored lambda with that holder and its adapter position.
                onItemClick.invoke(holder, holder.adapterPosition)
            }
            22 -> {
                val context = this.target as Context
                val intent = argument as Intent
                try {
                    // Any failure to start the activity, such as ActivityNotFoundException, is
                    // caught and shown as a toast instead of crashing.
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // If the exception has no message, toString on the null message shows "null".
                    UiUtils.showToastText(context, e.message.toString())
                }
            }
            23 -> {
                val context = this.target as Context
                val fullscreenHolder = argument as FullscreenHolder
                // Assumes the stored Context is an Activity; any other Context throws
                // ClassCastException here.
                val pm: PackageManager = (context as Activity).packageManager
                val hasPipFeature = pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                // Picture-in-picture needs both the system feature and API 26 (O) or higher;
                // otherwise the toast in the else branch is shown.
                if (hasPipFeature && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // 设置 PiP 参数
                    (context as Activity).enterPictureInPictureMode(
                        PictureInPictureParams.Builder()
                            .setAspectRatio(Rational(16, 9)).build()
                    )
                    // After entering PiP, the close button, playlist and play button are hidden.
                    val isEndPlayNextLayout = fullscreenHolder.binding?.closeButton as LinearLayout?
                    isEndPlayNextLayout?.visibility = View.GONE
                    val playDetailSideLayout = fullscreenHolder.binding?.playlist
                    playDetailSideLayout?.visibility = View.GONE
                    val isEndPlayEnterLayout = fullscreenHolder.binding?.playButton as ImageView?
                    isEndPlayEnterLayout?.visibility = View.GONE

                    // 继续播放视频
                    fullscreenHolder.webView?.evaluateJavascript(
                        "var video=document.querySelector('video');if(video){ video.play(); }", null
                    )
                } else {
                    // The toast says picture-in-picture is not supported on this device.
                    UiUtils.showToastText(context, "当前设备不支持画中画")
                }
            }
        }
    }

}
