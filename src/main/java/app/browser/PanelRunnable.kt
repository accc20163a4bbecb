/*
 * Runs one view change on BrowserFragment's binding, chosen by id when the posted runnable runs.
 * Ids 0 and 9 both hide the divider, and 7 and 10 both show it. Any id outside 0 to 10, such as 11
 * or -1, scrolls the tab list to WebTabManager's current tab index. Most branches use safe calls,
 * but ids 2, 3 and 6 force values with !!, so those ids expect their views to be bound.
 */
package app.browser

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.browser3.WebTabManager

// Posted UI actions on the browser fragment's views; id selects the action.
class PanelRunnable(val owner: BrowserFragment, val id: Int) : Runnable {
    override fun run() {
        when (id) {
            0 -> owner.binding?.divider?.visibility = View.GONE
            // Writes only when the button is not already GONE, so a repeated post leaves it
            // untouched.
            1 -> if (owner.binding?.menuButton?.visibility != View.GONE) {
                owner.binding?.menuButton?.visibility = View.GONE
            }

            // Pushes the overlay down by its own height, so a height of 300 gives translationY
            // 300f and moves it fully below its resting place.
            2 -> owner.binding?.overlayFrame?.translationY = owner.binding?.overlayFrame?.height!!.toFloat()
            3 -> owner.binding?.loadingFrame?.translationY = owner.binding?.loadingFrame?.height!!.toFloat()
            4 -> owner.setPanelView(null)
            5 -> owner.binding?.toolbarHolder?.panel?.visibility = View.VISIBLE
            6 -> {
                val input = owner.binding?.toolbarHolder?.input!!
                input.requestFocus()
                val im = input.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                im.showSoftInput(input, 2 /* InputMethodManager.SHOW_FORCED */)
            }

            7 -> owner.binding?.divider?.visibility = View.VISIBLE
            8 -> owner.binding?.toolbarHolder?.panel?.visibility = View.GONE
            9 -> owner.binding?.divider?.visibility = View.GONE
            10 -> owner.binding?.divider?.visibility = View.VISIBLE
            else -> owner.binding?.recyclerView?.smoothScrollToPosition(WebTabManager.INSTANCE.currentTabIndex)
        }
    }
}
