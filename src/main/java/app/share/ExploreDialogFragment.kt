/*
 * Shows a bottom sheet with a toolbar, a tab strip and a swipeable pager, in one of two modes
 * chosen by isExplore: three explore pages (two shortcut lists and a test list) or six
 * trending-list pages. onViewCreated builds all page fragments up front, hands them to a
 * FragmentStateAdapter by position, and links tabs to pages through TabLayoutMediator using a
 * title array in the same order. Each trending page builds a RecyclerView over a
 * GenericListAdapter that shares one mutable list with the page. It fetches its data on the IO
 * dispatcher, then refills that list on the main thread and notifies the adapter. Pages get the
 * sheet's listener when they are constructed, and a sheet re-created by the system closes itself
 * in onCreate.
 */
package app.share

import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import aa.youhou.utils.Helper
import app.adapter.GenericListAdapter
import app.browser.TabTitleBinder
import app.browser3.WebTabListener
import app.dao.SpeedDialDaoImpl
import app.files.ShortcutItem
import app.files.HotItem as TopWordItem
import app.listeners.ClickActionHandler
import app.listeners.ClickActionListener
import app.listeners.QqBindClickListener
import app.util3.ScreenUtils
import app.util3.ToolbarViewUtils
import app.util3.UiUtils
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * isExplore picks the page set and title set, initialTab is the page index shown first, and
 * listener is passed to every page this sheet creates.
 */
class ExploreDialogFragment(
    private val isExplore: Boolean,
    private val initialTab: Int,
    private val listener: WebTabListener?
) : BottomSheetDialogFragment() {

    /**
     * For the system re-creating the sheet (rotation, process restore). Its listener cannot be
     * restored, so onCreate dismisses such a sheet.
     */
    constructor() : this(true, DEFAULT_TAB, null)

    companion object {
        // Index of the first page, used by the no-argument constructor as the starting tab.
        const val DEFAULT_TAB = 0
    }

    // A restored sheet and its restored pages (made with the defaults) have no listener.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A first creation has a null bundle, so only system-re-created sheets get here;
        // dismissing after super.onCreate means the fragment is already attached to its manager
        // when it is dismissed.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The toolbar, tab layout and pager looked up in onViewCreated must exist in this layout
        // under the ids used there, or findViewById returns null and the non-null locals fail.
        return inflater.inflate(R.layout.fragment_explore, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<Toolbar>(R.id.explore_toolbar)
        val tabLayout = view.findViewById<TabLayout>(R.id.explore_tab_layout)
        val viewPager = view.findViewById<ViewPager2>(R.id.explore_viewpager)

        // Runs on the pager before an adapter is attached.
        ToolbarViewUtils.quadrupleRecyclerCache(viewPager)

        // The same flag that picks the title here also picks the page list and the tab titles
        // below, so the three always describe the same mode.
        toolbar.title = if (isExplore) "探索" else "热榜"

        // Fragment instances are built once per view creation, and the list order fixes each
        // page's position: explore mode has 3 entries, trending mode has 6. Adding or reordering a
        // page means changing the title array below in the same way, because titles are matched to
        // pages by index.
        val fragments = if (isExplore) {
            listOf(
                ShortcutGridFragment(0, listener), // 捷径
                ShortcutGridFragment(1, listener), // 热榜
                ApiTestFragment(listener)
            )
        } else {
            // These six pages all use the same list layout and the same fetch-then-refresh
            // pattern; they differ in the data source and in how the index and heat text are
            // built.
            listOf(
                BaiduHotFragment(listener),
                TiebaHotFragment(listener),
                WeiboHotFragment(listener),
                BilibiliHotFragment(listener),
                BilibiliRecommendFragment(listener),
                ZhihuHotFragment(listener)
            )
        }
        
        // The adapter is tied to this dialog fragment, so pages live in its child fragment manager
        // and follow its lifecycle.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            // The page count comes from the list size, so the pager, the tabs and the title array
            // must all agree on 3 or 6 entries.
            override fun getItemCount() = fragments.size
            // Returns the instance prepared above for that position rather than building a new
            // one.
            override fun createFragment(position: Int) = fragments[position]
        }

        // 保留相邻的一页
        viewPager.offscreenPageLimit = 1
        // 直接切换到初始标签页，不带滚动动画
        viewPager.setCurrentItem(initialTab, false)

        // 热榜标签名取自各热榜条目的标题
        val topWordsTabArray = if (isExplore) arrayOf("捷径", "热榜", "接口") else arrayListOf(
            ShortcutItem("hotpot", "百度热榜", "javascript.open('BaiduHot');"),
            ShortcutItem("hotpot", "贴吧热榜", "javascript.open('TiebaHot');"),
            ShortcutItem("hotpot", "微博热搜", "javascript.open('WeiboHot');"),
            ShortcutItem("hotpot", "Bilibili排行榜", "javascript.open('BilibiliRank');"),
            ShortcutItem("hotpot", "Bilibili推荐", "javascript.open('BilibiliRecommended');"),
            ShortcutItem("hotpot", "知乎热搜", "javascript.open('ZhihuHot');")
        ).map { it.title }.toTypedArray()
        // attach() needs the pager's adapter to be set first, which is why it comes after the
        // adapter assignment. Position i gets title i from topWordsTabArray, and in trending mode
        // that array is taken from the titles of six ShortcutItems that must follow the same order
        // as the fragment list. The current item is set before this call, so the tab selected on
        // attach matches the starting page. ViewPager2 clamps that index to the valid range, so
        // initialTab 5 in explore mode (3 pages) opens page 2.
        TabLayoutMediator(tabLayout, viewPager, TabTitleBinder(topWordsTabArray, 3)).attach()

        // 注册一个不做任何处理的标签选择监听
        val tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        }
        // The callbacks are empty, so tab selection here has no effect beyond the mediator's own
        // page switching.
        tabLayout.addOnTabSelectedListener(tabListener)
    }

    // Inner Fragment for Explore Tabs
    class ShortcutGridFragment(val type: Int = 0, val listener: WebTabListener? = null) :
        Fragment() {
        /**
         * type 0 gives a two-column grid of app shortcuts, type 1 a one-column list of
         * trending-list shortcuts, and any other value falls back to the same items as type 0 but
         * laid out in a single column.
         */
        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
            val recyclerView = RecyclerView(requireContext())
            recyclerView.layoutManager = if (type == 0) GridLayoutManager(requireContext(), 2)
            else LinearLayoutManager(requireContext())

            // Each ShortcutItem carries a category string, a title for display and a script
            // string. The script is the key used for the speed-dial lookup in onBind.
            val items = when (type) {
                0 -> arrayListOf(
                    ShortcutItem("default", "探索", "javascript.open('ExploreActivity');"),
                    ShortcutItem("default", "用户脚本", "javascript.open('ScriptActivity');"),
                    ShortcutItem("default", "广告拦截", "javascript.open('AdBlockActivity');"),
                    ShortcutItem("default", "浏览设置", "javascript.open('BrowserSettingActivity');"),
                    ShortcutItem("default", "书签", "javascript.open('BookmarkActivity');"),
                    ShortcutItem("default", "历史", "javascript.open('HistoryActivity');"),
                    ShortcutItem("default", "定制主页", "javascript.open('CustomUiActivity');"),
                    ShortcutItem("default", "应用布局", "javascript.open('AppLayoutActivity');"),
                    ShortcutItem("default", "网站设置", "javascript.open('SitesActivity');")
                )

                1 -> arrayListOf(
                    ShortcutItem("hotpot", "百度热榜", "javascript.open('BaiduHot');"),
                    ShortcutItem("hotpot", "贴吧热榜", "javascript.open('TiebaHot');"),
                    ShortcutItem("hotpot", "微博热搜", "javascript.open('WeiboHot');"),
                    ShortcutItem("hotpot", "Bilibili排行榜", "javascript.open('BilibiliRank');"),
                    ShortcutItem(
                        "hotpot", "Bilibili推荐", "javascript.open('BilibiliRecommended');"
                    ),
                    ShortcutItem("hotpot", "知乎热搜", "javascript.open('ZhihuHot');"),
                )

                else -> arrayListOf(
                    ShortcutItem("default", "探索", "javascript.open('ExploreActivity');"),
                    ShortcutItem("default", "用户脚本", "javascript.open('ScriptActivity');"),
                    ShortcutItem("default", "广告拦截", "javascript.open('AdBlockActivity');"),
                    ShortcutItem("default", "浏览设置", "javascript.open('BrowserSettingActivity');"),
                    ShortcutItem("default", "书签", "javascript.open('BookmarkActivity');"),
                    ShortcutItem("default", "历史", "javascript.open('HistoryActivity');"),
                    ShortcutItem("default", "定制主页", "javascript.open('CustomUiActivity');"),
                    ShortcutItem("default", "应用布局", "javascript.open('AppLayoutActivity');"),
                    ShortcutItem("default", "网站设置", "javascript.open('SitesActivity');")
                )
            }
            // The DAO is fetched once per view creation and shared by every row's bind and click
            // handler.
            val speeddialDao = AppDatabase.getDatabase().speedDialDao()

            // The adapter is given the item list directly and draws each row from item_icon
            // through the onBind lambda, so rows need no view holder class here.
            val adapter = GenericListAdapter<ShortcutItem>(null).apply {
                layoutRes = R.layout.item_icon
                this.items = items
                // Each bind sets the side icon from the current database state: findByUrl looks
                // for a speed-dial entry whose url equals the item's script. A non-null result
                // shows the done icon and null shows the add icon. Because this runs again on
                // every bind, a row that scrolls back into view picks up any change. The side
                // icon's click goes to QqBindClickListener with the DAO, the item, this fragment
                // and the icon view. A click on the row itself goes to ClickActionListener.
                onBind = { view, item ->
                    val other = view.findViewById<ImageView>(R.id.item_other)
                    other.visibility = View.VISIBLE
                    // 已存在时显示完成图标，否则显示添加图标
                    val done=(speeddialDao as SpeedDialDaoImpl).findByUrl(item.script)
                    if (done!= null) {
                        other.setImageResource(R.drawable.ic_grid_done)
                    }else{
                        other.setImageResource(R.drawable.ic_tabs_add)
                    }
                    other.setOnClickListener(QqBindClickListener(speeddialDao, item, this@ShortcutGridFragment, other));
                    view.findViewById<TextView>(R.id.item_text).text = item.title
                    view.setOnClickListener(ClickActionListener(this@ShortcutGridFragment, item))
                }
            }
            // The RecyclerView is created in code, so it is the page's whole view and the inflater
            // is not used.
            recyclerView.adapter = adapter
            return recyclerView
        }
    }

    /**
     * A one-column list of fixed text entries, each one bound to a platform simple list row.
     */
    class ApiTestFragment(val listener: WebTabListener? = null) : Fragment() {
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val recyclerView = RecyclerView(requireContext())
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            // The same mutable list is handed to the adapter and to every row's
            // ClickActionHandler, so the handler works with the list the adapter displays.
            val items = mutableListOf("Chrome安全浏览测试", "Crash Log")
            val adapter = GenericListAdapter<String>(null).apply {
                layoutRes = android.R.layout.simple_list_item_1
                this.items = items
                // The ripple background is resolved from the theme's selectableItemBackground on
                // every bind. The typed array is recycled right after its single drawable is read.
                onBind = { view, item ->
                    // 为条目设置可点击的波纹背景
                    val context = view.context
                    val typedValue = TypedValue()
                    context.theme.resolveAttribute(
                        android.R.attr.selectableItemBackground, typedValue, true
                    )
                    val attributes = intArrayOf(android.R.attr.selectableItemBackground)
                    val typedArray = context.theme.obtainStyledAttributes(typedValue.resourceId, attributes)
                    val backgroundDrawable = typedArray.getDrawable(0)
                    typedArray.recycle()
                    view.background = backgroundDrawable

                    view.findViewById<TextView>(android.R.id.text1).text = item
                    view.setOnClickListener(ClickActionHandler(item, items, this@ApiTestFragment))
                }
            }
            recyclerView.adapter = adapter
            return recyclerView
        }
    }

    /**
     * First trending page: a list of rows whose index text combines a 1-based position with a heat
     * value.
     */
    class BaiduHotFragment(val listener: WebTabListener? = null) : Fragment() {

        // 条目上下各留 8dp 间距
        class BaiduHotSpacingDecoration : RecyclerView.ItemDecoration() {
            /**
             * The top and bottom offsets are both applied, so two adjacent rows end up 16dp apart
             * (8 + 8) and the first and last rows get 8dp at the list edges.
             */
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(0, ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(8))
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
            val recyclerView = RecyclerView(requireContext())
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.addItemDecoration(BaiduHotSpacingDecoration())

            // The adapter holds this exact list object, so the background fetch changes what is
            // shown by mutating it in place rather than by replacing it.
            val itemsList = ArrayList<TopWordItem>()

            val adapter =
                GenericListAdapter<TopWordItem>(null).apply {
                    items = itemsList
                    layoutRes = R.layout.item_topwords
                    // The index text is built from index and heat, both parsed with toInt. For
                    // heat "12345", pureValue is 12345, which is not below 10000, so the integer
                    // division 12345 / 10000 gives 1 and Math.round(1.0) gives 1. For heat "9876",
                    // the raw string is shown unchanged. A null heat becomes 0 for the comparison.
                    // An index of "0", or a null index, is shown as 1 because one is added to it.
                    onBind = { view, item ->
                        val icon = view.findViewById<ImageView>(R.id.item_icon)
                        val title = view.findViewById<TextView>(R.id.item_title)
                        val summary = view.findViewById<TextView>(R.id.item_summary)
                        val index = view.findViewById<TextView>(R.id.item_index)

                        Glide.with(requireContext()).load(item.icon).into(icon)
                        title.text = item.title
                        // 没有摘要时隐藏摘要
                        summary.visibility = if (item.summary.isNullOrEmpty()) View.GONE else View.VISIBLE
                        summary.text = item.summary
                        // 热度达到一万时换算成以“万”为单位
                        val pureValue = item.heat?.toInt() ?: 0
                        val adaptiveHeat = if (pureValue < 10000) item.heat else Math.round((pureValue / 10000).toDouble())
                        val serial = item.index?.toInt() ?: 0
                        // 序号从 1 开始显示
                        index.text = "${serial + 1}" + "\n" + adaptiveHeat + " 万热度"

                        view.setOnClickListener(ClickActionListener(item, this@BaiduHotFragment))
                    }
                }
            recyclerView.adapter = adapter

            // 后台加载数据，再回到主线程刷新列表
            val uiScope = UiUtils.lifecycleScope(this)
            // The fetch runs off the main thread in the scope returned by UiUtils.lifecycleScope,
            // so the view is returned at once with an empty list.
            uiScope.launch(Dispatchers.IO) {
                val fetched = try {
                    // Any exception from the fetch becomes an empty list, so a failed load leaves
                    // the page blank and the code below still runs.
                    Helper.getBaiduHotList()
                } catch (e: Exception) {
                    arrayListOf<TopWordItem>()
                }

                // The list is mutated and the adapter notified only on the main thread. Clearing
                // first replaces the contents instead of appending a second copy.
                withContext(Dispatchers.Main) {
                    itemsList.clear()
                    itemsList.addAll(fetched)
                    // A full refresh, because the whole list has been replaced.
                    adapter.notifyDataSetChanged()
                }
            }

            return recyclerView
        }
    }

    /**
     * Second trending page: the index and heat strings are shown exactly as fetched, one per line.
     */
    class TiebaHotFragment(val listener: WebTabListener? = null) :
        Fragment() {

        // 条目上下各留 8dp 间距
        class TiebaHotSpacingDecoration : RecyclerView.ItemDecoration() {
            /**
             * With 8dp above and below each row, adjacent rows are 16dp apart.
             */
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(0, ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(8))
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
            val recyclerView = RecyclerView(requireContext())
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.addItemDecoration(TiebaHotSpacingDecoration())

            val itemsList = ArrayList<TopWordItem>()

            val adapter = GenericListAdapter<TopWordItem>(null).apply {
                items = itemsList
                layoutRes = R.layout.item_topwords
                // Unlike the first page, index and heat are joined as raw strings with no numeric
                // parsing and no scaling, so a null value appears as the text null.
                onBind = { view, item ->
                    val icon = view.findViewById<ImageView>(R.id.item_icon)
                    val title = view.findViewById<TextView>(R.id.item_title)
                    val summary = view.findViewById<TextView>(R.id.item_summary)
                    val index = view.findViewById<TextView>(R.id.item_index)

                    Glide.with(requireContext()).load(item.icon).into(icon)
                    title.text = item.title
                    summary.visibility = if (item.summary.isNullOrEmpty()) View.GONE else View.VISIBLE
                    summary.text = item.summary
                    index.text = item.index + "\n" + item.heat
                    view.setOnClickListener(ClickActionListener(item, this@TiebaHotFragment))
                }
            }
            recyclerView.adapter = adapter

            // 后台加载数据，再回到主线程刷新列表
            val uiScope = UiUtils.lifecycleScope(this)
            uiScope.launch(Dispatchers.IO) {
                val fetched = try {
                    // A failure here yields an empty list, the same as on the other pages.
                    Helper.getTiebaHotTopics()
                } catch (e: Exception) {
                    arrayListOf<TopWordItem>()
                }

                // Refills the shared list and redraws on the main thread after the IO work has
                // finished.
                withContext(Dispatchers.Main) {
                    itemsList.clear()
                    itemsList.addAll(fetched)
                    adapter.notifyDataSetChanged()
                }
            }

            return recyclerView
        }
    }

    /**
     * Third trending page: the only one that shows a second icon and always hides the summary.
     */
    class WeiboHotFragment(val listener: WebTabListener? = null) : Fragment() {

        // 条目上下各留 2dp 间距
        class WeiboHotSpacingDecoration : RecyclerView.ItemDecoration() {
            /**
             * Only 2dp is added above and below each row, so adjacent rows are 4dp apart, tighter
             * than the 16dp used on the other pages.
             */
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(0, ScreenUtils.dpToPx(2), 0, ScreenUtils.dpToPx(2))
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
            val recyclerView = RecyclerView(requireContext())
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.addItemDecoration(WeiboHotSpacingDecoration())

            val itemsList = ArrayList<TopWordItem>()
            val adapter =
                GenericListAdapter<TopWordItem>(null).apply {
                    items = itemsList
                    layoutRes = R.layout.item_topwords
                    // The second icon is made visible and the summary hidden on every bind,
                    // whatever the item contains. summary.text is still assigned but never shown.
                    // The index text holds only the heat string.
                    onBind = { view, item ->
                        val icon = view.findViewById<ImageView>(R.id.item_icon)
                        val title = view.findViewById<TextView>(R.id.item_title)
                        val summary = view.findViewById<TextView>(R.id.item_summary)
                        val index = view.findViewById<TextView>(R.id.item_index)

                        // 微博条目显示第二个图标，并隐藏摘要
                        val icon2 = view.findViewById<ImageView>(R.id.item_icon2)
                        icon2.visibility = View.VISIBLE
                        summary.visibility = View.GONE

                        Glide.with(requireContext()).load(item.icon).into(icon)
                        Glide.with(requireContext()).load(item.icon2).into(icon2)
                        title.text = item.title
                        summary.text = item.summary
                        index.text = item.heat
                        view.setOnClickListener(ClickActionListener(item, this@WeiboHotFragment))
                    }
                }
            recyclerView.adapter = adapter

            // 后台加载数据，再回到主线程刷新列表
            val uiScope = UiUtils.lifecycleScope(this)
            uiScope.launch(Dispatchers.IO) {
                val fetched = try {
                    // Errors collapse to an empty list, so the page stays blank after a failure.
                    Helper.getWeiboHotList()
                } catch (e: Exception) {
                    arrayListOf<TopWordItem>()
                }

                // The shared list is swapped in place on the main thread, then the adapter redraws
                // everything.
                withContext(Dispatchers.Main) {
                    itemsList.clear()
                    itemsList.addAll(fetched)
                    adapter.notifyDataSetChanged()
                }
            }

            return recyclerView
        }
    }

    /**
     * Fourth trending page: rows show a summary only when one is present, and the index text holds
     * only the heat string.
     */
    class BilibiliHotFragment(val listener: WebTabListener? = null) :
        Fragment() {

        // 条目上下各留 8dp 间距
        class BilibiliHotSpacingDecoration : RecyclerView.ItemDecoration() {
            /**
             * Adjacent rows end up 16dp apart, since each row takes 8dp above and 8dp below.
             */
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(0, ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(8))
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
            val recyclerView = RecyclerView(requireContext())
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.addItemDecoration(BilibiliHotSpacingDecoration())

            val itemsList = ArrayList<TopWordItem>()
            val adapter = GenericListAdapter<TopWordItem>(null).apply {
                items = itemsList
                layoutRes = R.layout.item_topwords
                // Rows without a summary collapse that view with GONE, so the row shrinks instead
                // of keeping an empty line.
                onBind = { view, item ->
                    val icon = view.findViewById<ImageView>(R.id.item_icon)
                    val title = view.findViewById<TextView>(R.id.item_title)
                    val summary = view.findViewById<TextView>(R.id.item_summary)
                    val index = view.findViewById<TextView>(R.id.item_index)

                    Glide.with(requireContext()).load(item.icon).into(icon)
                    title.text = item.title
                    summary.visibility = if (item.summary.isNullOrEmpty()) View.GONE else View.VISIBLE
                    summary.text = item.summary
                    index.text = item.heat
                    view.setOnClickListener(ClickActionListener(item, this@BilibiliHotFragment))
                }
            }
            recyclerView.adapter = adapter

            // 后台加载数据，再回到主线程刷新列表
            val uiScope = UiUtils.lifecycleScope(this)
            uiScope.launch(Dispatchers.IO) {
                val fetched = try {
                    // Failures are swallowed and replaced with an empty list.
                    Helper.getBilibiliRanking()
                } catch (e: Exception) {
                    arrayListOf<TopWordItem>()
                }
                // Main-thread refill of the list the adapter holds, then a full redraw.
                withContext(Dispatchers.Main) {
                    itemsList.clear()
                    itemsList.addAll(fetched)
                    adapter.notifyDataSetChanged()
                }
            }

            return recyclerView
        }
    }

    /**
     * Fifth trending page: the same row binding as the fourth page, with its data fetched from a
     * different Helper call.
     */
    class BilibiliRecommendFragment(val listener: WebTabListener? = null) :
        Fragment() {

        // 条目上下各留 8dp 间距
        class BilibiliRecommendSpacingDecoration : RecyclerView.ItemDecoration() {
            /**
             * 8dp above and 8dp below each row gives a 16dp gap between neighbours.
             */
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(0, ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(8))
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
            val recyclerView = RecyclerView(requireContext())
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.addItemDecoration(BilibiliRecommendSpacingDecoration())

            val itemsList = ArrayList<TopWordItem>()
            val adapter = GenericListAdapter<TopWordItem>(null).apply {
                items = itemsList
                layoutRes = R.layout.item_topwords
                // The index text shows only the heat string, and the summary view collapses when
                // the summary is null or empty.
                onBind = { view, item ->
                    val icon = view.findViewById<ImageView>(R.id.item_icon)
                    val title = view.findViewById<TextView>(R.id.item_title)
                    val summary = view.findViewById<TextView>(R.id.item_summary)
                    val index = view.findViewById<TextView>(R.id.item_index)

                    Glide.with(requireContext()).load(item.icon).into(icon)
                    title.text = item.title
                    summary.visibility = if (item.summary.isNullOrEmpty()) View.GONE else View.VISIBLE
                    summary.text = item.summary
                    index.text = item.heat
                    view.setOnClickListener(ClickActionListener(item, this@BilibiliRecommendFragment))
                }
            }
            recyclerView.adapter = adapter

            // 后台加载数据，再回到主线程刷新列表
            val uiScope = UiUtils.lifecycleScope(this)
            uiScope.launch(Dispatchers.IO) {
                val fetched = try {
                    // Any exception leaves this page with an empty list.
                    Helper.getBilibiliRecommend()
                } catch (e: Exception) {
                    arrayListOf<TopWordItem>()
                }
                // Replaces the list contents on the main thread and redraws all rows.
                withContext(Dispatchers.Main) {
                    itemsList.clear()
                    itemsList.addAll(fetched)
                    adapter.notifyDataSetChanged()
                }
            }

            return recyclerView
        }
    }

    /**
     * Sixth trending page: the index text stacks three values on separate lines.
     */
    class ZhihuHotFragment(val listener: WebTabListener? = null) :
        Fragment() {

        // 条目上下各留 8dp 间距
        class ZhihuHotSpacingDecoration : RecyclerView.ItemDecoration() {
            /**
             * Each row takes 8dp above and 8dp below, so neighbours sit 16dp apart.
             */
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(0, ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(8))
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
            val recyclerView = RecyclerView(requireContext())
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.addItemDecoration(
                ZhihuHotSpacingDecoration()
            )

            val itemsList = ArrayList<TopWordItem>()
            val adapter =
                GenericListAdapter<TopWordItem>(null).apply {
                    items = itemsList
                    layoutRes = R.layout.item_topwords
                    // The index text is index, heat and answers on three lines, and the answer
                    // count gets a suffix. For index "1", heat "500" and answers "20", the three
                    // lines read 1, 500 and 20 followed by the suffix.
                    onBind = { view, item ->
                        val icon = view.findViewById<ImageView>(R.id.item_icon)
                        val title = view.findViewById<TextView>(R.id.item_title)
                        val summary = view.findViewById<TextView>(R.id.item_summary)
                        val index = view.findViewById<TextView>(R.id.item_index)

                        Glide.with(requireContext()).load(item.icon).into(icon)
                        title.text = item.title
                        summary.visibility = if (item.summary.isNullOrEmpty()) View.GONE else View.VISIBLE
                        summary.text = item.summary
                        // 依次显示序号、热度和回答数
                        index.text =
                            StringBuilder(item.index + "\n" + item.heat + "\n" + item.answers)
                                .append(
                                    " 个回答"
                                ).toString()

                        view.setOnClickListener(ClickActionListener(item, this@ZhihuHotFragment))
                    }
                }
            recyclerView.adapter = adapter

            // 后台加载数据，再回到主线程刷新列表
            val uiScope = UiUtils.lifecycleScope(this)
            uiScope.launch(Dispatchers.IO) {
                val fetched = try {
                    // A failed fetch gives an empty list instead of an error.
                    Helper.getZhihuHotList()
                } catch (e: Exception) {
                    arrayListOf<TopWordItem>()
                }

                // Main-thread refill of the shared list, followed by a full adapter refresh.
                withContext(Dispatchers.Main) {
                    itemsList.clear()
                    itemsList.addAll(fetched)
                    adapter.notifyDataSetChanged()
                }
            }

            return recyclerView
        }
    }
}
