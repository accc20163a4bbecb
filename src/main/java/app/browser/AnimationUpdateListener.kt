/*
 * Feeds ValueAnimator frames to one of two targets. Kinds 0 to 2 set a BrowserFragment's detail
 * layout height to the animated value, and kind 3 writes the animated byte count as file size text
 * on a FileManagerFragment TextView. Each public constructor pairs a target with its owner, and
 * the kind picks both the branch and the casts.
 */
package app.browser

import android.animation.ValueAnimator
import android.text.format.Formatter
import android.widget.LinearLayout
import android.widget.TextView

class AnimationUpdateListener private constructor(
    private val kind: Int,
    private val target: Any,
    private val owner: Any,
) : ValueAnimator.AnimatorUpdateListener {
    constructor(
        target: LinearLayout.LayoutParams,
        owner: BrowserFragment,
        kind: Int,
    ) : this(
        kind,
        target = target,
        owner = owner,
    )

    constructor(
        target: TextView,
        owner: FileManagerFragment,
    ) : this(
        kind = 3,
        target = target,
        owner = owner,
    )

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            // kinds 0..2 animate the height of the detail layout
            0,
            1,
            2,
            -> {
                val layoutParams = target as LinearLayout.LayoutParams
                val browserFragment = owner as BrowserFragment
                // Reassigning the params to detailLayout applies the new height; a null binding or
                // detailLayout skips the frame.
                layoutParams.height = animator.animatedValue as Int
                (
                    browserFragment
                        .binding
                        ?.detailLayout
                    )?.layoutParams = layoutParams
            }

            else -> {
                val fragment = owner as FileManagerFragment
                val textView = target as TextView
                val size = animator.animatedValue
                // Going through toString lets both Int and Long animated values parse; a value of
                // 2048 shows the formatted size followed by (2048).
                val formatted = Formatter.formatFileSize(fragment.requireContext(), size.toString().toLong())
                textView.text = "大小：$formatted($size)"
            }
        }
    }
}
