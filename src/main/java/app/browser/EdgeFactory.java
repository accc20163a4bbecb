/*
 * Supplies an overscroll effect for a RecyclerView with its colour set to transparent, so an edge
 * pull draws nothing visible.
 */
package app.browser;

import android.graphics.Color;
import android.widget.EdgeEffect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Overscroll edges without a glow, so the homepage preview keeps its wallpaper visible. */
public final class EdgeFactory extends RecyclerView.EdgeEffectFactory {
    @NonNull
    @Override
    protected EdgeEffect createEdgeEffect(@NonNull RecyclerView view, int direction) {
        // A new effect is created for each edge direction that the RecyclerView asks for.
        EdgeEffect edgeEffect = new EdgeEffect(view.getContext());
        edgeEffect.setColor(Color.TRANSPARENT);
        return edgeEffect;
    }
}
