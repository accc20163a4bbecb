package app.ui;

import android.animation.ObjectAnimator;
import android.widget.ImageView;

public final class AnimUtils {

    /**
     * Creates and starts an {@link ObjectAnimator} on an {@link ImageView} property.
     */
    public static void animateProperty(ImageView iv, String propertyName, float[] values, long duration) {
        // values are keyframes; a single value animates from the property's current value.
        ObjectAnimator anim = ObjectAnimator.ofFloat(iv, propertyName, values);
        anim.setDuration(duration);
        anim.start();
    }
}
