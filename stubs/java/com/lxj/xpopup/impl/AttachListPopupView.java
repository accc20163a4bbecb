// Stand-in for XPopup (com.lxj.xpopup.impl.AttachListPopupView), not served.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

/** A small list of texts shown in a popup under its view; tapping one closes it and reports it. */
public class AttachListPopupView extends LinearLayout {
    private final View atView;
    private final String[] data;
    private final OnSelectListener selectListener;
    private int contentGravity = Gravity.CENTER;
    private PopupWindow window;

    public AttachListPopupView(Context context, View atView, String[] data, OnSelectListener selectListener) {
        super(context);
        this.atView = atView;
        this.data = data;
        this.selectListener = selectListener;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setElevation(8 * context.getResources().getDisplayMetrics().density);
    }

    public AttachListPopupView setContentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    public AttachListPopupView show() {
        removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(data[i]);
            item.setGravity(contentGravity);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            int position = i;
            item.setOnClickListener(v -> {
                dismiss();
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
            });
            addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        window = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.showAsDropDown(atView);
        return this;
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
