/*
 * Gives a view an outline taken from a ConvexShape's path.
 */
package view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import shape.ConvexShape;

/**
 * ViewOutlineProvider that uses the convex path of a shape.
 */
public final class ConvexOutlineProvider extends ViewOutlineProvider {
    public final ConvexShape source;

    public ConvexOutlineProvider(ConvexShape source) {
        super();
        this.source = source;
    }

    @Override
    public void getOutline(View _v, Outline outline) {
        // The path is read on every call, so the outline follows whatever path the shape holds
        // when the view asks; the view argument plays no part.
        outline.setConvexPath(source.path);
    }
}
