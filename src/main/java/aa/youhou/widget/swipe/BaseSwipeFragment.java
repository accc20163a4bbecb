/*
 * Supplies sub-screens with a swipe-back container and a proper background. onCreate builds the
 * SwipeBackLayout before any view exists. attachSwipeBack, called from a subclass's onCreateView,
 * puts the content inside it, links the layout to the fragment and content, and returns the layout
 * as the fragment's root. The order matters because the layout's fragment and contentView fields
 * drive both the drag and the back-stack pop.
 */
package aa.youhou.widget.swipe;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the browser's sub-screens: they are added over the browser, so the content gets the
 * window background, swallows touches, and sits in a {@link SwipeBackLayout} that closes the
 * screen on a swipe from the left edge.
 */
public abstract class BaseSwipeFragment extends Fragment {

    /** Created in onCreate, so subclasses can add listeners in onCreateView. */
    public SwipeBackLayout swipeBackLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity() makes this need an attached activity, which holds during onCreate.
        swipeBackLayout = new SwipeBackLayout(requireActivity());
        swipeBackLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeBackLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /** Puts view into the swipe layout and returns the layout, the root view of the fragment. */
    public View attachSwipeBack(View view) {
        // Earlier content is removed, so when the view is created again the layout still holds one
        // child.
        swipeBackLayout.removeAllViews();
        swipeBackLayout.addView(view);
        // The layout captures only contentView and pops this fragment when a swipe completes with
        // no listener.
        swipeBackLayout.fragment = this;
        swipeBackLayout.contentView = view;
        applyWindowBackground(view);
        // Touches must not reach the browser below.
        view.setClickable(true);
        return swipeBackLayout;
    }

    /** Fills an empty background with the theme's window background. */
    public final void applyWindowBackground(View view) {
        // A background that is already set is kept, and null is ignored.
        if (view == null || view.getBackground() != null) {
            return;
        }
        TypedArray a = requireActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // If windowBackground holds no resource, the id is 0 and setBackgroundResource(0) leaves
        // the view without a background.
        int background = a.getResourceId(0, 0);
        a.recycle();
        view.setBackgroundResource(background);
    }
}
