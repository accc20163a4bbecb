/*
 * Looks up a string resource through the row view's context and shows it in the given text view.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

public final class TextBinder {

    public static void setTextResource(View theItemView, int strResId, TextView theTextView) {
        theTextView.setText(theItemView.getContext().getString(strResId));
    }
}
