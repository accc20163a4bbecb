/*
 * Text view built in code with no attributes and no default style attribute.
 */
package aa.youhou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public final class ReferTextView extends AppCompatTextView {


    /**
     * Instantiates a new Refer text view.
     *
     * @param context the context
     */
    public ReferTextView(Context context) {
        super(context, null, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch handling is left entirely to AppCompatTextView; the override only carries the lint
        // suppression.
        return super.onTouchEvent(event);
    }
}
