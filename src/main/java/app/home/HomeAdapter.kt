/*
 * Backs the home screen grid: a list of FileItem entries plus an optional trailing add tile, where
 * an item's icon value of "header" or "logo" marks a special row. Logo rows use LogoHolder and
 * every other type uses GridHolder; both extend SpringHolder so the bounce edge effect can animate
 * them. Display settings are read from SettingsPrefs on every bind, so a notify call applies
 * changed preferences. Logo-row controls get CallbackClickListener instances carrying this adapter
 * and an index from 0 to 4. Multi-selection lives in selectedItems.
 */
package app.home

import aa.leke.zz.R
import aa.youhou.utils.Helper
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import app.home.EdgeEffectFactory.SpringHolder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import app.model.FileItem
import app.util2.SettingsPrefs
import app.util2.ViewUtils
import app.util3.AppUtils
import java.io.File

class HomeAdapter(
    @JvmField val context: Context,
    val items: List<FileItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var onLogoClick: (() -> Unit)? = null
    @JvmField
    var onSearchBarClick: (() -> Unit)? = null
    @JvmField
    var onVoiceClick: (() -> Unit)? = null
    @JvmField
    var onScanClick: (() -> Unit)? = null
    @JvmField
    var onSetClick: (() -> Unit)? = null

    /**
     * Keyed by adapter position, not item identity, so entries stop matching their items after
     * rows move unless the map is cleared.
     */
    @JvmField val selectedItems = ArrayMap<Int, FileItem>()
    @JvmField var footerView: View? = null

    /**
     * The footer is a plain placeholder View. Only its being non-null matters: it adds one to
     * getItemCount and makes the last position type 2.
     */
    init {
        if(!SettingsPrefs.isHomepageHideAddIcon()){
            if (footerView == null) {
                footerView = View(context)
                notifyItemInserted(footerPosition)
            }
        }
    }

    /**
     * Returns -1 when the add icon is hidden, so no position matches; otherwise it returns the
     * last index. Five items plus the footer give count 6 and footerPosition 5.
     */
    @get:JvmName("footerPosition") val footerPosition: Int get() = if (SettingsPrefs.isHomepageHideAddIcon()) -1 else (itemCount - 1)

    /** Drops the multi-selection and redraws the check marks. */
    fun clearSelection() {
        selectedItems.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        var count = items.size
        if (footerView != null) {
            count++
        }
        return count
    }

    /**
     * Positions with no matching item also fall to type 0. Types 1 and 2 still get a GridHolder,
     * since onCreateViewHolder only special-cases 3.
     */
    override fun getItemViewType(position: Int): Int {
        return if (footerView != null && position == footerPosition) {
            2
        } else {
            when {
                items.getOrNull(position)?.icon == "header" -> 1
                items.getOrNull(position)?.icon == "logo" -> 3
                else -> 0
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GridHolder) {

            // Transparency is a percentage, so a setting of 30 gives alpha 0.7.
            holder.itemView.alpha = 1f - (SettingsPrefs.getHomepageIconTransparency() * 0.01f)

            if (SettingsPrefs.isHomepageWhiteIcon() || SettingsPrefs.isNightMode()) {
                holder.title.setTextColor(Color.WHITE)
            } else {
                holder.title.setTextColor(Color.BLACK)
            }

            // Reset before branching because holders are recycled, so a reused view does not keep
            // a previous item's check mark.
            holder.check.visibility = View.GONE
            holder.check.setImageResource(R.drawable.ic_baseline_check_circle_24)
            when (getItemViewType(position)) {
                0 -> {
                    // selectedItems is keyed by the adapter position. When no item exists at
                    // that index, binding returns early.
                    val p = holder.adapterPosition
                    holder.check.visibility =
                        if (selectedItems.containsKey(p)) View.VISIBLE else View.GONE
                    val item = items.getOrNull(p) ?: return

                    // When decoding yields null, bitmap stays null and setImageBitmap clears the
                    // cover instead of showing a recycled image.
                    val original = Helper.decodeBase64Image(item.icon)
                    var bitmap: Bitmap? = null
                    // Size settings 0, 1 and 2 map to 30, 40 and 50 dp, and any other value falls
                    // back to 40 dp. The same value is used for width and height.
                    val targetSize = when(SettingsPrefs.getHomepageIconSize()){
                        0 -> ViewUtils.dpToPx(30f)
                        1 -> ViewUtils.dpToPx(40f)
                        2 -> ViewUtils.dpToPx(50f)
                        else -> ViewUtils.dpToPx(40f)
                    }

                    val scaledBitmap = original?.let {
                        AppUtils.scaleBitmap(it, targetSize, targetSize)
                    }

                    val radius = SettingsPrefs.getHomepageIconRadius()
                    // A radius of zero or less still goes through createRoundedDrawable, with 0
                    // and an extra true flag. Positive radii pass the radius without that flag.
                    when {
                        radius <= 0 -> {

                            if (scaledBitmap != null) {
                                bitmap =
                                    AppUtils.createRoundedDrawable(
                                        scaledBitmap,
                                        0f,
                                        true
                                    ).toBitmap()
                            }
                        }

                        else -> {
                            if (scaledBitmap != null) {
                                bitmap =
                                    AppUtils.createRoundedDrawable(
                                        scaledBitmap,
                                        radius.toFloat()
                                    ).toBitmap()
                            }
                        }
                    }
                    holder.cover.setImageBitmap(bitmap)
                    holder.title.text = item.title
                }

                1 -> {
                    holder.cover.setImageResource(R.drawable.ic_baseline_subdirectory_arrow_left_24)
                    // Header tiles use fixed text instead of a string resource, with the same
                    // white or black title color rule as grid items.
                    holder.title.text = "上一级"
                    val color = if (SettingsPrefs.isHomepageWhiteIcon() || SettingsPrefs.isNightMode()) {
                        Color.WHITE
                    } else {
                        Color.BLACK
                    }
                    holder.title.setTextColor(color)
                }

                2 -> {
                    holder.cover.setImageResource(R.drawable.ic_grid_add)
                    holder.title.text = context.getString(R.string.action_menu_add)

                    val color = if (SettingsPrefs.isHomepageWhiteIcon() || SettingsPrefs.isNightMode()) {
                        Color.WHITE
                    } else {
                        Color.BLACK
                    }
                    holder.title.setTextColor(color)
                }
            }
        } else if (holder is LogoHolder) {
            // The top margin comes from settings. The cast requires the logo's parent layout to be
            // a LinearLayout.
            val layoutParams = holder.logo.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = SettingsPrefs.getHomepageTopDistance()
            holder.logo.layoutParams = layoutParams
            // A relative corner size of 0.5 rounds each corner by half the side, so a square logo
            // shows as a circle.
            holder.logo.shapeAppearanceModel = ShapeAppearanceModel()
                .toBuilder()
                .setAllCornerSizes(RelativeCornerSize(0.5f))
                .build()

            // A logo.png in the app's files directory takes priority over the bundled drawable and
            // is decoded again on every bind.
            val logoFile = File(context.filesDir, "logo.png")
            if (logoFile.exists() && logoFile.isFile) {
                val bitmap = BitmapFactory.decodeFile(logoFile.absolutePath)
                holder.logo.setImageBitmap(bitmap)
            } else {
                holder.logo.setImageResource(R.drawable.home)
            }

            // Fresh listeners are attached on each bind. Indices 0 to 4 distinguish the logo,
            // search bar, voice, scan and settings controls.
            holder.logo.setOnClickListener(CallbackClickListener(this, 0))
            holder.searchBar.setOnClickListener(CallbackClickListener(this, 1))
            holder.voiceButton.setOnClickListener(CallbackClickListener(this, 2))
            holder.scanButton.setOnClickListener(CallbackClickListener(this, 3))
            holder.setButton.setOnClickListener(CallbackClickListener(this, 4))
        }
    }

    /**
     * Only type 3 inflates the logo layout. Types 0, 1 and 2 all share item_grid.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        return when (viewType) {
            3 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.home_logo, parent, false)
                val holder = LogoHolder(view)
                holder
            }

            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false)
                holder = GridHolder(view)
                holder
            }
        }
    }

    /**
     * Views are looked up once when the holder is created and reused across binds.
     */
    class GridHolder(itemView: View) : SpringHolder(itemView) {
        var cover: ImageView = itemView.findViewById(R.id.grid_item_cover)
        var title: TextView = itemView.findViewById(R.id.grid_item_title)
        var check: ImageView = itemView.findViewById(R.id.grid_item_check)

    }

    /**
     * All five views must exist in home_logo, since findViewById results are assigned to non-null
     * properties.
     */
    class LogoHolder(itemView: View) : SpringHolder(itemView) {
        var logo: ShapeableImageView = itemView.findViewById(R.id.home_logo)
        var searchBar: View = itemView.findViewById(R.id.home_searchbar)
        var voiceButton: ImageButton = itemView.findViewById(R.id.home_voice)
        var scanButton: ImageButton = itemView.findViewById(R.id.home_scan)
        var setButton: ImageButton = itemView.findViewById(R.id.home_set)


    }

}
