/*
 * A FrameLayout whose only setup is its background color, which it takes from ScreenUtils.
 */
package aa.youhou.ui.fragment;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Stack;

import app.util3.ScreenUtils;

public final class TabView extends FrameLayout {
    public TabView(Context context) {
        super(context, null, 0);
        new Stack<>();
        new Stack<>();
        // The background color is read once, at construction.
        setBackgroundColor(ScreenUtils.getBackgroundColor());
    }
}
