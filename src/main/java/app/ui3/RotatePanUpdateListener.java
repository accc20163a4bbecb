/*
 * Each animator frame copies the animated integer into the pan's angle and schedules a redraw on
 * the next animation frame.
 */
package app.ui3;

import aa.cc.lee.widget.RotatePan;

import android.animation.ValueAnimator;

import androidx.core.view.ViewCompat;

public class RotatePanUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RotatePan pan;

    public RotatePanUpdateListener(RotatePan pan) {
        this.pan = pan;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int v = (int) valueAnimator.getAnimatedValue();
        // Adding 360 before the second modulo also maps negatives: -30 becomes 330, and 750
        // becomes 30.
        pan.angle = ((v % 360) + 360) % 360;//保持0-360之间
        //重新绘制
        ViewCompat.postInvalidateOnAnimation(pan);
    }
}
