/*
 * Places a colored rectangle inside the parent's container, with position and size given in units
 * that ScreenUtils.toPx converts to pixels. run builds AbsoluteLayout params from the four
 * constructor values, creates a View and adds it with the overlay color, showing a toast.
 */
package app.browser2

import android.view.View
import app.util3.ScreenUtils
import app.util3.UiUtils

class ViewPlacementTask(val top: Int,
                        val left: Int,
                        val height: Int,
                        val width: Int,
                        val parent: OverlayContainer) : Runnable {
    override fun run() {
        addNew()
    }
    private fun addNew() {
        var layoutParams = android.widget.AbsoluteLayout.LayoutParams(android.view.ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT))
        // AbsoluteLayout treats x and y as offsets from the container's top-left, so top maps to y
        // and left to x. The explicit height and width replace the WRAP_CONTENT values.
        layoutParams.y = ScreenUtils.toPx(top)
        layoutParams.x = ScreenUtils.toPx(left)
        layoutParams.height = ScreenUtils.toPx(height)
        layoutParams.width = ScreenUtils.toPx(width)

        val view = View(parent.context)

        if(parent.container.indexOfChild(view) == -1) {
            UiUtils.showToastText(parent.context, "add ")
            view.setBackgroundColor(ScreenUtils.overlayColor())
            parent.container.addView(view, layoutParams)
        } else {
            UiUtils.showToastText(parent.context, "update")
            view.setBackgroundColor(ScreenUtils.overlayColor())
            // This path reads the view's current params and casts them to AbsoluteLayout params,
            // which throws if they are of another type.
            layoutParams = view.layoutParams as android.widget.AbsoluteLayout.LayoutParams
            layoutParams.y = ScreenUtils.toPx(top)
            layoutParams.x = ScreenUtils.toPx(left)
            layoutParams.height = ScreenUtils.toPx(height)
            layoutParams.width = ScreenUtils.toPx(width)
            view.layoutParams = layoutParams
        }
    }
}
