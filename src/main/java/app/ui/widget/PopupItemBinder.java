/*
 * Binds one PopupInfo into a popup row. The row's text1 view gets the title and the enabled state,
 * and a disabled row is dimmed to 0.75 alpha. Width wraps the text in horizontal lists and matches
 * the parent in vertical ones. Returns Unit, as the adapter's Kotlin callback expects.
 */
package app.ui.widget;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import aa.leke.zz.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class PopupItemBinder extends Lambda implements Function2 {

    public final boolean wrapContent;

    public PopupItemBinder(boolean wrapContent) {
        super(2);
        this.wrapContent = wrapContent;
    }

    @Override
    public Object invoke(Object view, Object item) {
        View itemView = (View) view;
        OptionPopupWindow.PopupInfo itemData = (OptionPopupWindow.PopupInfo) item;
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(itemData, "itemData");
        TextView textView = itemView.findViewById(R.id.text1);
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT, so horizontal rows size to their text while
        // vertical rows fill the list's width.
        if (wrapContent) {
            if (textView != null) {
                textView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            }
        } else if (textView != null) {
            textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        }
        // If the row has no text1 view, every step is skipped and the row is left unchanged.
        if (textView != null) {
            textView.setText(itemData.title);
        }
        if (textView != null) {
            textView.setEnabled(itemData.enabled);
        }
        if (textView != null) {
            textView.setAlpha(itemData.enabled ? 1.0F : 0.75F);
        }
        return Unit.INSTANCE;
    }
}
