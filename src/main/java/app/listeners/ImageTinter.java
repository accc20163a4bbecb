/*
 * Resolves the colour resource for the context and sets it as the view's colour filter, replacing
 * any earlier filter.
 */
package app.listeners;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Tints a tab icon with a colour resource.
 */
public final class ImageTinter {

    public static void tint(Context context, int colorRes, ImageView view) {
        view.setColorFilter(ContextCompat.getColor(context, colorRes));
    }
}
