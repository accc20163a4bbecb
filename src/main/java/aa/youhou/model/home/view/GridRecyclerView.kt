/*
 * A home-screen grid that lists the saved entries whose parent is the shared rootPath, preceded by
 * an optional logo row and, away from "/", a header row. The constructor wires a GridLayoutManager
 * with 5 columns in portrait and 6 in landscape, one HomeAdapter over the items list, tap and
 * long-press handlers, a drag helper and a pull-gesture listener. release() rebuilds items in
 * place and notifies the adapter, and onConfigurationChanged re-runs it after changing the span
 * count. The static showItemDialog builds the add or edit dialog for an entry and hands
 * confirmation to DialogConfirmListener.
 */
package aa.youhou.model.home.view

import aa.leke.zz.R
import aa.youhou.database.AppDatabase
import aa.youhou.utils.Helper
import app.browser3.WebTab
import app.browser3.WebTabListener
import app.dao.SpeedDialDao
import app.model.FileItem
import app.home.DialogConfirmListener
import app.home.EdgeEffectFactory as HomeEdgeEffectFactory
import app.home.ContextMenuBuilder
import app.home.GridIconLoader
import app.home.GridItemClickHandler
import app.home.HomeAdapter
import app.home.HomeSpanSizeLookup as SpanSizeLookup
import app.home.ToolbarClickListener
import app.home.CloseBrowserAction
import app.home.MainDialogOpener
import app.home.PullGestureListener
import app.home.ShowNewTabAction
import app.home.ShowPanelAction
import app.home.StopSpeechAction
import app.swipe.GridSwipeListener
import app.util2.SettingsPrefs
import app.util3.setItemClickListener
import app.util3.setItemLongClickListener
import app.ui.widget.OptionPopupWindow
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.GridLayoutAnimationController
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class GridRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr), WebTab {
    private lateinit var homeAdapter: HomeAdapter
    /** The same adapter as the Java handlers read it (gridView.adapter); set with it below. */
    @JvmField var adapter: HomeAdapter? = null
    /**
     * Kept equal to the GridLayoutManager span count; set in the constructor and again on each
     * configuration change.
     */
    @JvmField var columnCount = 0
    var browserController: WebTabListener? = null
    @JvmField var iconImageView: ImageView? = null
    @JvmField val itemDao: SpeedDialDao = AppDatabase.getDatabase().speedDialDao()
    /**
     * The exact list given to HomeAdapter, so release() clears and refills it rather than
     * replacing it.
     */
    @JvmField val items: MutableList<FileItem>
    private var showAll = false
    @JvmField var imageLoader: OptionPopupWindow? = null
    /**
     * Rebuilds the rows in order: logo, then header, then entries. With showAll false and 7
     * entries under rootPath, only the first 4 are added; with 4 or fewer, all of them are.
     */
    override fun release() {
        items.clear()
        // The logo row is added unless the simple homepage setting is on.
        if (!SettingsPrefs.isSimpleHomepage()) items.add(FileItem(null, null, "logo", 0))
        if (rootPath != "/") items.add(FileItem(null, null, "header", 0))
        if (!showAll && itemDao.getByParent(rootPath).size > 4) {
            items.addAll(itemDao.getByParent(rootPath).subList(0, 4))
            homeAdapter.notifyDataSetChanged()
            return
        }
        items.addAll(itemDao.getByParent(rootPath))
        homeAdapter.notifyDataSetChanged()
    }

    override var albumTitle: String? = null
    override var albumUrl: String? = null
    override var preview: Bitmap? = null
    override fun refresh() {}
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration falls back to the portrait count of 5.
        columnCount = if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 6 else 5
        val layoutManager = layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanCount = columnCount
        }
        // Rebuilding the list makes the adapter rebind every row under the new span count.
        release()
    }

    /**
     * Gives each child a grid row and column counted back from the last item, so the last item
     * lands bottom-right. With count 10 and 5 columns: rowsCount = 2; index 0 has invertedIndex 9,
     * so column 0 and row 0; index 9 has invertedIndex 0, so column 4 and row 1. Without an
     * adapter or a grid layout manager it defers to the superclass.
     */
    override fun attachLayoutAnimationParameters(child: View, params: ViewGroup.LayoutParams, index: Int, count: Int) {
        val adapter = adapter
        val layoutManager = layoutManager
        if (adapter != null && layoutManager is GridLayoutManager) {
            // Reuses the parameters already attached to this child and creates and stores new ones
            // only when none exist.
            var animationParams = params.layoutAnimationParameters as? GridLayoutAnimationController.AnimationParameters
            if (animationParams == null) {
                animationParams = GridLayoutAnimationController.AnimationParameters()
                params.layoutAnimationParameters = animationParams
            }
            val columns = layoutManager.spanCount
            animationParams.count = count
            animationParams.index = index
            animationParams.columnsCount = columns
            animationParams.rowsCount = count / columns
            val invertedIndex = count - 1 - index
            animationParams.column = columns - 1 - invertedIndex % columns
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count)
        }
    }

    override var albumCover: Bitmap? = null

    companion object {
        // 当前浏览路径
        @JvmField var rootPath = "/"
        @SuppressLint("InflateParams")
        @JvmStatic
        fun showItemDialog(gRV: GridRecyclerView, isEdit: Boolean, index: Int) {
            val inputView = inflate(gRV.context, R.layout.dialog_2lines_inputbox, null) as ViewGroup
            if (isEdit) {
                val fileItem = gRV.items[index]
                val iconEditView = inflate(gRV.context, R.layout.dialog_icon_edit, null).apply {
                    // Stored on the grid so that the listeners receiving gRV can reach the icon
                    // view.
                    gRV.iconImageView = findViewById(R.id.edit_icon)
                    gRV.iconImageView?.setImageBitmap(Helper.decodeBase64Image(fileItem.icon))
                    gRV.iconImageView?.setOnClickListener(ToolbarClickListener(gRV, 0))
                    findViewById<TextView>(R.id.website_icon).setOnClickListener(
                        GridIconLoader(fileItem, gRV)
                    )
                    findViewById<TextView>(R.id.random_icon).setOnClickListener(
                        GridIconLoader(gRV, fileItem)
                    )
                    findViewById<TextView>(R.id.local_icon).setOnClickListener(
                        ToolbarClickListener(
                            gRV, 1
                        )
                    )
                }
                // 图标编辑区插入到输入框容器的最前面
                (inputView.getChildAt(0) as? ViewGroup)?.addView(iconEditView, 0)
            }
            val lay1 = inputView.findViewById<TextInputLayout>(R.id.dialog_lines2_inputBox_layout)
            val lay2 = inputView.findViewById<TextInputLayout>(R.id.dialog_lines1_inputBox_layout)
            // etText2 and lay2 hold the title, while etText1 and lay1 hold the URL, despite the
            // layout id names.
            val etText2 = inputView.findViewById<TextInputEditText>(R.id.dialog_lines1_inputBox)
            val etText1 = inputView.findViewById<TextInputEditText>(R.id.dialog_lines2_inputBox)
            lay2.setHint(gRV.context.getString(R.string.setting_summary_toolbar_content_title))
            lay1.setHint(gRV.context.getString(R.string.setting_summary_toolbar_content_url))
            if (isEdit) {
                etText2.setText(gRV.items[index].title)
                etText1.setText(gRV.items[index].url)
            }
            // Items flagged isHideUrl get no URL field when edited.
            if (isEdit && gRV.items[index].isHideUrl) lay1.visibility = GONE
            val dialog = MaterialAlertDialogBuilder(gRV.context)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .setTitle(gRV.context.getString(if (isEdit) R.string.action_menu_edit else R.string.action_menu_add))
                .setView(inputView)
                .show()
            val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE) // 显示对话框后赋值
            // Replacing the positive button's own click listener stops a tap from dismissing the
            // dialog by itself. DialogConfirmListener receives the dialog so it can close it.
            button.setOnClickListener(
                DialogConfirmListener(
                    etText2, etText1, isEdit, gRV, index, dialog, lay1
                )
            )
        }
    }

    init {
        items = ArrayList()
        edgeEffectFactory = HomeEdgeEffectFactory()
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.grid_layout_animation_from_bottom)
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_ALWAYS
        // 若为横屏则一排6个，竖屏则5个
        columnCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 6 else 5
        layoutManager = GridLayoutManager(getContext(), columnCount).apply {
            // The lookup gets the view itself so it can size spans per row type.
            spanSizeLookup = SpanSizeLookup(this@GridRecyclerView)
        }
        homeAdapter = HomeAdapter(getContext(), items)
        // Both references point to one adapter, so code reading either one sees the same data.
        adapter = homeAdapter; setAdapter(homeAdapter)
        // A tap opens an entry or folder; a long press offers edit, delete, multi-select and grouping.
        val tap = GridItemClickHandler(this)
        setItemClickListener { holder, position -> tap.invoke(holder, position) }
        // The long press also starts a drag; with no reorder callback in the sources, no drag direction is allowed.
        val dragHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, 0) {
            override fun onMove(rv: RecyclerView, from: ViewHolder, to: ViewHolder) = false
            override fun onSwiped(holder: ViewHolder, direction: Int) {}
        })
        dragHelper.attachToRecyclerView(this)
        // The builder receives the drag helper so a long press can start a drag as well as open
        // the menu.
        val press = ContextMenuBuilder(dragHelper, this)
        setItemLongClickListener { holder, position -> press.invoke(holder, position) as Boolean }
        // The header's logo opens the explore sheet, the bar the search, then voice, scan and home settings.
        homeAdapter.onLogoClick = { MainDialogOpener(this).invoke() }
        homeAdapter.onSearchBarClick = { CloseBrowserAction(this).invoke() }
        homeAdapter.onVoiceClick = { StopSpeechAction(this).invoke() }
        homeAdapter.onScanClick = { ShowPanelAction(this).invoke() }
        homeAdapter.onSetClick = { ShowNewTabAction(this).invoke() }
        // Pulling up past the end opens the bookmarks, pulling down past the start the search.
        addOnItemTouchListener(GridSwipeListener(this, PullGestureListener(this)))
    }
}
