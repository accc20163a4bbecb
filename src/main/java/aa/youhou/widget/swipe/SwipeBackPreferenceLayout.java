/*
 * A SwipeBackLayout subclass with both constructors and no behaviour of its own.
 */
package aa.youhou.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The swipe-back container of the settings screens (SwipeBackPreferenceFragment).
 */
public class SwipeBackPreferenceLayout extends SwipeBackLayout {

    public SwipeBackPreferenceLayout(Context context) {
        super(context);
    }

    public SwipeBackPreferenceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
