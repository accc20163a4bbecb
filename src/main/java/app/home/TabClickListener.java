/*
 * Glide hands the loaded favicon bitmap to this target, and the target puts it into the icon view
 * that the grid holds at that moment.
 */
package app.home;

import aa.youhou.model.home.view.GridRecyclerView;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Target of the favicon request GridIconLoader makes: the loaded icon replaces the one-letter
 * avatar in the grid's icon view. A failed load leaves the avatar.
 */
public final class TabClickListener extends CustomTarget<Bitmap> {
    /**
     * The icon view is read when the bitmap arrives, not when the target is built, so the view
     * present at delivery is the one updated.
     */
    public final GridRecyclerView recyclerView;

    public TabClickListener(GridRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        ImageView imageView = recyclerView.iconImageView;
        // If the grid has no icon view yet, the bitmap is dropped.
        if (imageView != null) {
            imageView.setImageBitmap(resource);
        }
    }

    /**
     * Clearing does nothing, so the view keeps whatever image it shows.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
