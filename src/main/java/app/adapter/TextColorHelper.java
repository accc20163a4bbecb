package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util3.UiUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TextColorHelper {
    // Sets the text color from a resource resolved with the view's context.
    public static void applyTextColor(View view, String message, int colorRes, TextView textView) {


        Context context = view.getContext();
        // message is only the text used if this null check fails.
        Intrinsics.checkNotNullExpressionValue(context, message);

        textView.setTextColor(UiUtils.getColorCompat(context, colorRes));
    }
}
