package com.tapadoo.alerter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Alerter library's banner view (the library is not served): a bar with a bold
 * title over a line of text, on a coloured background.
 */
public class Alert extends LinearLayout {
    public final TextView title;
    public final TextView text;

    public Alert(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad * 2, pad, pad);
        setBackgroundColor(0xFF3F51B5);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        addView(title);
        addView(text);
        title.setVisibility(GONE);
        text.setVisibility(GONE);
    }

    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void setTitle(CharSequence value) {
        title.setText(value);
        title.setVisibility(value == null || value.length() == 0 ? GONE : VISIBLE);
    }

    public void setText(int textId) {
        setText(getContext().getString(textId));
    }

    public void setText(CharSequence value) {
        text.setText(value);
        text.setVisibility(value == null || value.length() == 0 ? GONE : VISIBLE);
    }

    public void setAlertBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
