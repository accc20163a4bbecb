/*
 * Holds one icon cell of the second button-row grid, whose item view is a bare ImageView.
 */
package app.browser;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class OverflowViewHolder extends RecyclerView.ViewHolder {
    public OverflowViewHolder(ImageView imageView) {
        super(imageView);
    }
}
