/*
 * Gives the view an outline that is a rounded rectangle covering its current width and height,
 * with a 16 dp corner radius converted to pixels.
 */
package app.browser;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.util3.ScreenUtils;

/** Rounds the corners of the homepage preview grid (16 dp), which clips its wallpaper. */
public final class HomeOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtils.toPx(16));
    }
}
