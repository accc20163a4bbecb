/*
 * Caches the item's child views by id so repeated lookups skip findViewById. findView and getView
 * share one cache, and setTextAt returns the holder so calls can be chained.
 */
package app.viewholder

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    fun <T : View> findView(resId: Int): T? {
        var view = views[resId]
        // A missing id stores null, so it is searched again on every later call.
        if (view == null) {
            view = itemView.findViewById(resId)
            views.put(resId, view)
        }
        return view as? T
    }

    fun setTextAt(id: Int, value: CharSequence): BaseViewHolder2 {
        val view = getView<TextView>(id)
        view.text = value
        return this
    }

    fun <T : View> getView(viewId: Int): T {
        var view = views[viewId]
        if (view == null) {
            view = itemView.findViewById(viewId)
            views.put(viewId, view)
        }
        return view as T
    }
}
