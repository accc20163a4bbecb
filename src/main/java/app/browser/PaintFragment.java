/*
 * Builds the drawing board screen by inflating its layout, looking up the two brush-size buttons
 * and five colour buttons, and wrapping them in a CalendarStyles binding. Six buttons share one
 * ActionClickListener built on this fragment, while black sets the PaintView colour itself. The
 * view handed back is the swipe-back wrapper, not the raw layout, and the binding lives only
 * between onCreateView and onDestroyView.
 */
package app.browser;

import aa.leke.zz.R;
import aa.youhou.widget.PaintView;
import aa.youhou.widget.swipe.BaseSwipeFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.settings.ActionClickListener;
import app.ui.binding.CalendarStyles;

/**
 * Drawing board (the about screen's hidden page): brush size -/+ and colour buttons over a
 * PaintView. The binding fields take the buttons shifted as CalendarStyles stores them.
 */
public final class PaintFragment extends BaseSwipeFragment {

    public CalendarStyles binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the inflated root is passed to attachSwipeBack below,
        // which places it in its own container.
        View view = inflater.inflate(R.layout.fragment_paint, container, false);
        Button smaller = view.findViewById(R.id.paint_smaller);
        Button bigger = view.findViewById(R.id.paint_bigger);
        Button yellow = view.findViewById(R.id.paint_yellow);
        Button blue = view.findViewById(R.id.paint_blue);
        Button green = view.findViewById(R.id.paint_green);
        Button red = view.findViewById(R.id.paint_red);
        Button black = view.findViewById(R.id.paint_black);
        // Stored as: todayStyle smaller, invalidDayStyle bigger, headerStyle yellow, rangeStyle
        // blue, yearStyle green, dayStyle red, highlightPaint black.
        binding = new CalendarStyles((LinearLayout) view, smaller, bigger, yellow, blue, green, red, black);
        // One listener instance serves all six buttons it is set on below.
        ActionClickListener listener = new ActionClickListener(this);
        smaller.setOnClickListener(listener);
        bigger.setOnClickListener(listener);
        yellow.setOnClickListener(listener);
        blue.setOnClickListener(listener);
        green.setOnClickListener(listener);
        red.setOnClickListener(listener);
        // Black does not go through the shared listener: it writes 0 straight into the static
        // PaintView.currentColor, so the change is seen by every PaintView reading that field.
        black.setOnClickListener(v -> PaintView.currentColor = 0);
        // The swipe-back wrapper is what the fragment manager attaches, so it is the fragment's
        // view from here on.
        return attachSwipeBack(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped after super so the fragment, which can outlive its view on the back stack, keeps
        // no reference to the destroyed layout and buttons.
        binding = null;
    }
}
