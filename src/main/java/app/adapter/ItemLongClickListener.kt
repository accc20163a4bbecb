/*
 * One long-click listener type serving three different uses, chosen by which constructor is
 * called. Each constructor stores a type code plus two untyped values, and onLongClick casts those
 * values back according to the code. The first form forwards to an adapter's long-click callback,
 * the second to a callback given the RecyclerView holder, and the third copies a URL to the
 * clipboard.
 */
package app.adapter

import aa.leke.zz.R
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util3.UiUtils

class ItemLongClickListener : View.OnLongClickListener {
    /**
     * Set only by the constructors to 1, 2 or 3; it decides how dependency and kwargs are cast in
     * onLongClick.
     */
    private val type: Int
    private val dependency: Any?
    private val kwargs: Any?

    constructor(overlayContainer: GenericListAdapter<*>, holder: GenericListAdapter<*>.ItemViewHolder) {
        this.type = 1
        this.dependency = overlayContainer
        this.kwargs = holder
    }

    constructor(recyclerView: RecyclerView, callback: (RecyclerView.ViewHolder, Int) -> Boolean) {
        this.type = 2
        this.dependency = recyclerView
        this.kwargs = callback
    }

    constructor(context: Context, url: String) {
        this.type = 3
        this.dependency = context
        this.kwargs = url
    }

    override fun onLongClick(view: View): Boolean {
        when (this.type) {
            1 -> {
                val overlayContainer = this.dependency as GenericListAdapter<*>
                val holder = this.kwargs as GenericListAdapter<*>.ItemViewHolder
                // Throws if the adapter's onItemLongClick is unset; the position is NO_POSITION
                // (-1) while the row is detached or being removed.
                return overlayContainer.onItemLongClick!!.invoke(view, holder.adapterPosition)
            }
            2 -> {
                val recyclerView = this.dependency as RecyclerView
                val callback = this.kwargs as Function2<RecyclerView.ViewHolder, Int, Boolean>
                // The long-pressed view must be a direct child of this RecyclerView, or
                // getChildViewHolder throws.
                val holder = recyclerView.getChildViewHolder(view)
                return callback.invoke(holder, holder.adapterPosition)
            }
            3 -> {
                val context = this.dependency as Context
                val url = this.kwargs as String
                // A blank URL copies nothing, yet the long click is still reported as consumed.
                if (!url.isBlank()) {
                    val cm = context.getSystemService("clipboard") as ClipboardManager
                    val cdata = ClipData.newPlainText(null, url.trim())
                    cm.setPrimaryClip(cdata)
                    UiUtils.showToastRes(context, R.string.toast_copy_link_successfully)
                }
                return true
            }
        }
        // Not reached by any of the three constructors, since each sets a handled type.
        return false
    }
}
