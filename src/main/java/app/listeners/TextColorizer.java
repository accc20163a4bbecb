/*
 * Resolves colorRes with ContextCompat.getColor, which applies the context's theme on newer
 * platforms, and sets the result as view's text colour.
 */
package app.listeners;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Sets a tab label's text colour from a colour resource.
 */
public final class TextColorizer {

    public static void colorize(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
