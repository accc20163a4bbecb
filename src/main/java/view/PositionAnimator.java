/*
 * Wraps a ValueAnimator running from min to max, and on each frame passes the current value to
 * setAnimationPosition through the given listener.
 */
package view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar$a;

@TargetApi(11)
public class PositionAnimator extends SeekBarBase {

    public ValueAnimator animator;

    /**
     * The animator is created but not started here; the listener must be a DiscreteSeekBar$a, or
     * each update throws ClassCastException.
     */
    public PositionAnimator(float min, float max, final Listener listener) {
        animator = ValueAnimator.ofFloat(min, max);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Forwards the animated value to the seek bar that owns the listener
                ((DiscreteSeekBar$a) listener).this$0.setAnimationPosition((float) animation.getAnimatedValue());
            }
        });
    }
}
