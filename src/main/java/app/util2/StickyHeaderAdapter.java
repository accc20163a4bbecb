/*
 * Supplies header views to StickyHeaderDecoration; consecutive positions with equal getHeaderId
 * values share one header.
 */
package app.util2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    T createViewHolder(ViewGroup viewGroup);

    void bindHeaderViewHolder(T viewholder, int position);

    long getHeaderId(int position);
}
