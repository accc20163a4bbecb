/*
 * Replaces RecyclerView's overscroll glow with a bounce. While the list is pulled past an edge,
 * every visible item is shifted vertically. On release or fling, each item's spring animation
 * carries it back to zero translation. Every child view holder must be a SpringHolder, because the
 * effect casts each one and drives its spring.
 */
package app.home

import android.content.Context
import android.os.Looper
import android.util.AndroidRuntimeException
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView

class EdgeEffectFactory : RecyclerView.EdgeEffectFactory() {

    override fun createEdgeEffect(recyclerView: RecyclerView, direction: Int): EdgeEffect {
        return BounceEdgeEffect(direction,recyclerView,recyclerView.context)
    }


    class BounceEdgeEffect(private val direction: Int,private val recyclerView: RecyclerView, context: Context?) :
        EdgeEffect(context) {
        override fun setSize(width: Int, height: Int) {
            // Forcing the size to zero leaves the stock glow nothing to draw, while the pull,
            // release and absorb callbacks still arrive.
            super.setSize(0, 0)
        }

        fun translateItems(deltaDistance: Float) {
            // Bottom-edge pulls move items up and other edges move them down. With height 1000,
            // deltaDistance 0.05 and the top edge: 1000 × 1 × 0.05 × 0.2 = 10 px added to each
            // item's translationY.
            val sign = if (direction == RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM) -1 else 1
            val translate = recyclerView.height * sign * deltaDistance * 0.2f
            val count = recyclerView.childCount
            var i:Int=0
            while (i< count){
                val view = recyclerView.getChildAt(i)
                // The cast throws if any visible child's holder is not a SpringHolder.
                val holder = recyclerView.getChildViewHolder(view) as SpringHolder
                pullItemView(holder,translate)
                i++
            }

        }

        private fun pullItemView(spring: SpringHolder?, translate: Float) {
            val cancelAnimation = spring!!.spring
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw AndroidRuntimeException("Animations may only be canceled on the main thread")
            }
            // A running spring is cancelled so it does not overwrite the manual offset. Offsets
            // accumulate across successive pull calls until release.
            if (cancelAnimation.isRunning) {
                cancelAnimation.cancel()
            }
            spring.itemView.translationY += translate
        }

        private fun absorbItem(velocity: Int) {
            val view = recyclerView
            val count = view.childCount

            val vel = if (direction == RecyclerView.EdgeEffectFactory.DIRECTION_BOTTOM) -1 else 1
            // Fling velocity is halved and flipped for the bottom edge, so absorbing 4000 at the
            // bottom starts each spring at -2000.
            val startVelocity = vel * velocity * 0.5f

            var i:Int=0
            while (i< count){
                val holder = view.getChildViewHolder(view.getChildAt(i)) as SpringHolder
                val spring = holder.spring
                spring.setStartVelocity(startVelocity)
                spring.start()
                i++
            }

        }

        override fun onPull(deltaDistance: Float) {
            super.onPull(deltaDistance)
            translateItems(deltaDistance)
        }

        override fun onPull(deltaDistance: Float, displacement: Float) {
            super.onPull(deltaDistance, displacement)
            translateItems(deltaDistance)
        }

        /**
         * Each spring starts from the item's current offset and settles at the final position of 0
         * set in SpringHolder.
         */
        override fun onRelease() {
            super.onRelease()
            val view = recyclerView
            val count = view.childCount

            var i:Int=0
            while (i< count){

                val tagView = view.getChildViewHolder(view.getChildAt(i)) as SpringHolder
                val spring = tagView.spring
                spring.start()
                i++
            }
        }

        override fun onAbsorb(velocity: Int) {
            super.onAbsorb(velocity)
            absorbItem(velocity)
        }


    }


    open class SpringHolder(itemView:View): RecyclerView.ViewHolder(itemView) {
        val spring:SpringAnimation

        init {
            // Drives TRANSLATION_Y toward 0 with medium bouncy damping and low stiffness. The cast
            // below requires the item's root view to be a ViewGroup, and marking it as a
            // transition group makes it animate as one unit.
            spring = SpringAnimation(itemView, DynamicAnimation.TRANSLATION_Y)
            val spring2 = SpringForce()
            spring2.finalPosition = 0f

            spring2.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
            spring2.stiffness = SpringForce.STIFFNESS_LOW
            spring.spring = spring2
            (itemView as ViewGroup).isTransitionGroup = true
        }
    }

}
