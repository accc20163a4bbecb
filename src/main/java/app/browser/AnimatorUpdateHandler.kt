/*
 * Drives one of two targets from a ValueAnimator's frames, with the constructor choosing the mode.
 * Each update either moves a lyric view horizontally or recolours a fragment's detail layout and
 * its system bars. The animated value's type must match the mode: Float for the lyric view and an
 * Int colour for the fragment, or the casts throw.
 */
package app.browser

import aa.youhou.utils.Helper
import android.animation.ValueAnimator
import android.widget.FrameLayout
import me.wcy.lrcview.LrcView

class AnimatorUpdateHandler : ValueAnimator.AnimatorUpdateListener {
    /**
     * 0 selects the BrowserFragment path, and any other value selects the LrcView path.
     */
    private val kind: Int
    private val target: Any

    constructor(fragment: BrowserFragment) {
        this.kind = 0
        this.target = fragment
    }

    constructor(lrcView: LrcView) {
        this.kind = 1
        this.target = lrcView
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (this.kind != 0) {
            val view = this.target as LrcView
            view.x = animation.animatedValue as Float
            // Invalidate forces a redraw at the new x position.
            view.invalidate()
            return
        }
        val fragment = this.target as BrowserFragment
        val binding = fragment.binding
        var frameLayout: FrameLayout? = null
        if (binding != null) {
            frameLayout = binding.detailLayout
        }
        if (frameLayout != null) {
            frameLayout.setBackgroundColor(animation.animatedValue as Int)
        }
        val activity = fragment.activity
        if (activity != null) {
            Helper.setSystemBarsColor(activity, animation.animatedValue as Int, false)
        }
    }
}
