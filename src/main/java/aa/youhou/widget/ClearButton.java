/*
 * Clickable horizontal row with a clear-all icon and a "close all" label. The label starts hidden,
 * setVisible shows or hides it, and setColorFilter applies one colour to both the icon tint and
 * the label text.
 */
package aa.youhou.widget;

import aa.leke.zz.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClearButton extends LinearLayout {
    public ImageView icon;
    public TextView label;

    public ClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        icon = new ImageView(context);
        label = new TextView(context);

        icon.setBackground(null);
        icon.setImageResource(R.drawable.ic_tabs_clear_all);

        label.setText(context.getString(R.string.action_close_all));
        label.setGravity(Gravity.CENTER);
        label.setTextColor(getResources().getColor(R.color.text));
        // The plain setTextSize overload treats 14 as scaled pixels (sp).
        label.setTextSize(14);
        label.setVisibility(View.GONE);
        // These padding values are raw pixels, not dp, so the gap looks narrower on denser
        // screens.
        label.setPadding(16, 0, 0, 0);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);

        addView(icon);
        addView(label);
    }

    public void setColorFilter(Integer i) {
        // The Integer is unboxed for both calls, so passing null throws NullPointerException.
        icon.setColorFilter(i);
        label.setTextColor(i);
    }

    public void setVisible(boolean visible) {
        label.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
