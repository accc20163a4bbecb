/*
 * Shows the open browser tabs in a RecyclerView, either as text rows or as grid cards with a
 * preview image, picked from a settings flag. getItemViewType turns that flag into a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the WebTab
 * at that position. Button taps go through ItemClickListener with the bound position and an action
 * code that differs by button and layout, so the callback fields should be set before taps arrive.
 * Card items are checked when their position equals WebTabManager's current tab index.
 */
package app.adapter

import aa.leke.zz.R
import aa.youhou.webkit.WebViewManagerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import app.browser3.WebTab
import app.browser3.WebTabManager
import app.util2.SettingsPrefs
import app.util2.ViewUtils
import app.util3.AppUtils
import app.util3.ScreenUtils
import app.util3.UiUtils
import com.google.android.material.card.MaterialCardView

class TabAdapter(private val tabs: List<WebTab>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var onItemClick: ((View, Int) -> Unit)? = null
    @JvmField var onItemLongClick: ((View, Int) -> Unit)? = null
    @JvmField var onBadgeClick: ((View, Int) -> Unit)? = null

    // BrowserFragment sets the three listeners through these; ItemClickListener reads the fields.
    fun setOnItemClick(listener: ((View, Int) -> Unit)?) { onItemClick = listener }
    fun setOnItemLongClick(listener: ((View, Int) -> Unit)?) { onItemLongClick = listener }
    fun setOnBadgeClick(listener: ((View, Int) -> Unit)?) { onBadgeClick = listener }

    override fun getItemCount(): Int {
        return this.tabs.size
    }

    /**
     * The setting is read on every call, so all positions share one type at a time and a changed
     * setting only shows once items are rebound and new holders created.
     */
    override fun getItemViewType(position: Int): Int {
        val isCardStyle = SettingsPrefs.isTabCardStyle()
        // 0 is the row layout, 1 the grid layout
        return when {
            !isCardStyle -> 0
            isCardStyle -> 1
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Any view type other than 0 or 1 gets an EmptyViewHolder, which onBindViewHolder leaves
     * unfilled.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tab_row, parent, false)
                TabRowViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tab_grid, parent, false)
                TabGridViewHolder(view)
            }
            else -> EmptyViewHolder(parent)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // A position past the end of tabs binds nothing and leaves the holder as it was.
        val tab = tabs.getOrNull(position) ?: return
        // Only card layouts get the checked state and theme background; with current tab index 2,
        // only the card at position 2 is checked.
        if (holder.itemView is MaterialCardView) {
            val cardItem = holder.itemView as MaterialCardView
            cardItem.isChecked = position == WebTabManager.INSTANCE.getCurrentTabIndex()
        }
        if (holder.itemView is MaterialCardView) {
            val cardItem = holder.itemView as MaterialCardView
            val bg = UiUtils.resolveAttrData(cardItem.context, R.attr.mainBackground)
            cardItem.setCardBackgroundColor(bg)
        }

        val context = holder.itemView.context
        if (holder is TabRowViewHolder) {

            // Rows fall back to the earth icon when the tab has no cover bitmap.
            holder.iconView.setImageBitmap(if (tab.albumCover != null) tab.albumCover else
                ViewUtils.getDrawableBitmap(context, R.drawable.ic_earth))
            // Title falls back from tab title to URL to the untitled string; empty strings count
            // as missing.
            holder.titleView.text = if (!tab.albumTitle.isNullOrEmpty()) tab.albumTitle else
                if (!tab.albumUrl.isNullOrEmpty()) tab.albumUrl else context.getString(R.string.untitled)
            holder.urlView.text = if (!tab.albumUrl.isNullOrEmpty()) tab.albumUrl else "..."
            // The listener captures the position at bind time, so after tabs are inserted or
            // removed the rows must be rebound or taps reach the wrong index.
            holder.closeButton.setOnClickListener(ItemClickListener(this, position, 0))
            holder.menuButton.setOnClickListener(ItemClickListener(this, position, 1))
            // The badge appears only when the ad-block tips preference is on and the tab is a
            // WebViewManagerView, whose current page holds webResourceList.
            if (SettingsPrefs.getPrefs().getBoolean(SettingsPrefs.context
                    .getString(R.string.sp_ad_block_tips), false) && tab is WebViewManagerView
            ) {
                // Counts entries whose value is 6; values 6, 1, 6 give a badge of 2. Every value
                // must be a Number or the cast throws.
                val badgeCount = tab.current.webResourceList
                    .count { entry -> (entry.value as Number).toInt() == 6 }
                if (badgeCount > 0) {
                    holder.badgeView.visibility = View.VISIBLE
                    holder.badgeView.text = badgeCount.toString()
                } else {
                    // Hidden and cleared on both paths so a recycled holder never keeps another
                    // tab's count.
                    holder.badgeView.visibility = View.GONE
                    holder.badgeView.text = null
                }
            } else {
                holder.badgeView.visibility = View.GONE
                holder.badgeView.text = null
            }
            // A GONE badge receives no taps, so this listener only matters when the count is
            // shown.
            holder.badgeView.setOnClickListener(ItemClickListener(this, position, 2))
            // Colours are resolved from the theme on each bind, so rows follow a theme change once
            // rebound.
            holder.titleView.setTextColor(UiUtils.resolveAttrData(context, R.attr.textColor))
            holder.urlView.setTextColor(UiUtils.resolveAttrData(context, R.attr.textColor))
            holder.closeButton.setColorFilter(UiUtils.resolveAttrData(context, R.attr.textColor))
            holder.badgeView.setTextColor(UiUtils.resolveAttrData(context, R.attr.textColor))
            holder.menuButton.setColorFilter(UiUtils.resolveAttrData(context, R.attr.textColor))
        } else if (holder is TabGridViewHolder) {

            // A tab without a preview gets a null bitmap, which clears any image left from a
            // recycled holder; previews are rounded with radius 8 first.
            holder.coverView.setImageBitmap(tab.preview?.let {
                AppUtils.createRoundedDrawable(it, 8.0f, false, 0).toBitmap()
            })
            holder.titleView.text = if (!tab.albumTitle.isNullOrEmpty()) tab.albumTitle else
                if (!tab.albumUrl.isNullOrEmpty()) tab.albumUrl else context.getString(R.string.untitled)
            val layoutParams = holder.coverView.layoutParams
            // Cover height is screen width divided by 2.5, truncated; a 1080 px wide screen gives
            // 432 px.
            layoutParams.height = (ScreenUtils.getScreenWidth() / 2.5).toInt()
            holder.coverView.layoutParams = layoutParams
            holder.closeButton.setOnClickListener(ItemClickListener(this, position, 3))
            holder.menuButton.setOnClickListener(ItemClickListener(this, position, 4))
            holder.titleView.setTextColor(UiUtils.resolveAttrData(context, R.attr.textColor))
            holder.closeButton.setColorFilter(UiUtils.resolveAttrData(context, R.attr.textColor))
            holder.menuButton.setColorFilter(UiUtils.resolveAttrData(context, R.attr.textColor))
        }

    }

    /**
     * Finds its six child views once at construction; the row layout must contain every id or
     * construction fails.
     */
    class TabRowViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val iconView: ImageView = itemView.findViewById(R.id.tab_row_icon)
        val titleView: TextView = itemView.findViewById(R.id.tab_row_title)
        val urlView: TextView = itemView.findViewById(R.id.tab_row_url)
        val badgeView: TextView = itemView.findViewById(R.id.tab_row_badge)
        val closeButton: ImageButton = itemView.findViewById(R.id.tab_row_close)
        val menuButton: ImageButton = itemView.findViewById(R.id.tab_row_menu)
    }

    /**
     * Grid counterpart with four child views; the grid layout must contain all four ids.
     */
    class TabGridViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val coverView: ImageView = itemView.findViewById(R.id.tab_grid_cover)
        val titleView: TextView = itemView.findViewById(R.id.tab_grid_title)
        val closeButton: ImageButton = itemView.findViewById(R.id.tab_grid_close)
        val menuButton: ImageButton = itemView.findViewById(R.id.tab_grid_menu)
    }

    /**
     * Holder for unknown view types; no fields, so onBindViewHolder fills nothing in it.
     */
    class EmptyViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent)
}
